/*
 * Stand-in for the signature-view library's SignaturePad view: that library is not served here.
 * A small working pad written from the app's callers (layout activity_signature, both
 * SignatureActivity files): it records touch strokes (ACTION_DOWN / MOVE / UP) as paths, draws them
 * in onDraw and renders them into the bitmap that getSignatureBitmap() returns (white background,
 * black strokes 3dp wide).
 *
 * Written in Java on purpose: Kotlin callers may then read the bitmap both as the property
 * `signatureBitmap` and as the call `getSignatureBitmap()` (the app uses both forms).
 */
package se.warting.signatureview.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

public class SignaturePad extends View {

    private static final float STROKE_WIDTH_DP = 3f;

    private final List<Path> strokes = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path currentStroke;
    private SignedListener listener;

    public SignaturePad(Context context) {
        this(context, null);
    }

    public SignaturePad(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignaturePad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                STROKE_WIDTH_DP, getResources().getDisplayMetrics()));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** Sets the listener told of stroke start, stroke end and clear; null removes it. */
    public void setOnSignedListener(SignedListener listener) {
        this.listener = listener;
    }

    /** Removes every stroke and tells the listener {@link SignedListener#onClear()}. */
    public void clear() {
        strokes.clear();
        currentStroke = null;
        invalidate();
        if (listener != null) {
            listener.onClear();
        }
    }

    /**
     * The signature as a new ARGB_8888 bitmap of the view's size (at least 1x1; before layout, large
     * enough for the strokes): white background, strokes drawn in the pen colour and width.
     */
    public Bitmap getSignatureBitmap() {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            RectF bounds = strokeBounds();
            float margin = paint.getStrokeWidth();
            w = Math.max(w, bounds == null ? 1 : (int) Math.ceil(bounds.right + margin));
            h = Math.max(h, bounds == null ? 1 : (int) Math.ceil(bounds.bottom + margin));
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        drawStrokes(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStrokes(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                currentStroke = new Path();
                currentStroke.moveTo(x, y);
                // a tap without movement still leaves a dot (round cap on a tiny segment)
                currentStroke.lineTo(x + 0.1f, y);
                strokes.add(currentStroke);
                invalidate();
                if (listener != null) {
                    listener.onStartSigning();
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (currentStroke == null) {
                    return false;
                }
                for (int i = 0; i < event.getHistorySize(); i++) {
                    currentStroke.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                currentStroke.lineTo(x, y);
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (currentStroke == null) {
                    return false;
                }
                currentStroke.lineTo(x, y);
                currentStroke = null;
                invalidate();
                if (listener != null) {
                    listener.onSigned();
                }
                return true;
            }
            default:
                return currentStroke != null;
        }
    }

    private void drawStrokes(Canvas canvas) {
        for (Path stroke : strokes) {
            canvas.drawPath(stroke, paint);
        }
    }

    private RectF strokeBounds() {
        RectF all = null;
        RectF one = new RectF();
        for (Path stroke : strokes) {
            stroke.computeBounds(one, true);
            if (all == null) {
                all = new RectF(one);
            } else {
                all.union(one);
            }
        }
        return all;
    }
}
