package com.telsario.pod_app.utils;

import androidx.annotation.Nullable;

/**
 * Wraps LiveData content that must be acted on once (a toast, a response). Written in Java so
 * Kotlin callers can use both getContentIfNotHandled() and contentIfNotHandled.
 */
public class Event<T> {
    private final T content;
    private boolean hasBeenHandled = false;

    public Event(T content) {
        this.content = content;
    }

    /**
     * Returns the content on the first call and null on every later one.
     */
    @Nullable
    public T getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }
}
