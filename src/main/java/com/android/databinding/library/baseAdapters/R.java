package com.android.databinding.library.baseAdapters;

public final class R {
    public static final class id {
        public static final int dataBinding = 2131296443;
        public static final int onAttachStateChangeListener = 2131296920;
        public static final int onDateChanged = 2131296921;
        public static final int textWatcher = 2131297280;
    }
}
