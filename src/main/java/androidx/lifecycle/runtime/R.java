package androidx.lifecycle.runtime;

/**
 * R class which contains only the resource ids that this library looks up.
 */
public final class R {

    public static final class id {

        public static final int view_tree_lifecycle_owner = 0x7f0a0223;

        private id() {
        }
    }

    // Avoids instantiation.
    private R() {
    }
}
