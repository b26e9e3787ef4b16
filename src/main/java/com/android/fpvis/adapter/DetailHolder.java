package com.android.fpvis.adapter;

import android.widget.TextView;

/**
 * Caches the four text views of one detail row; it is stored as that row view's tag.
 */
class DetailHolder {

    TextView time_text;
    TextView account_text;

    TextView purpose_text;
    TextView source_text;

}
