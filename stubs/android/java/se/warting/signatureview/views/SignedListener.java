/*
 * Stand-in for the signature-view library's SignedListener: that library is not served here.
 * Written from the app's two SignatureActivity callers, which override exactly these three methods.
 */
package se.warting.signatureview.views;

/** Told by {@link SignaturePad} when a stroke starts, when a stroke ends, and when the pad is cleared. */
public interface SignedListener {

    /** A finger went down on the pad (a stroke starts). */
    void onStartSigning();

    /** A stroke ended: the pad now holds a signature. */
    void onSigned();

    /** The pad was cleared. */
    void onClear();
}
