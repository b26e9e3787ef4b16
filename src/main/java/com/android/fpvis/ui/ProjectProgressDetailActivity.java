package com.android.fpvis.ui;
public class ProjectProgressDetailActivity extends android.app.Activity {}
