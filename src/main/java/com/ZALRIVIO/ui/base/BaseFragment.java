/*
 * Gives fragments the same progress dialog and toast helpers as the screens, built on the activity
 * that hosts the fragment.
 */
package com.ZALRIVIO.ui.base;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.widget.Toast;

/**
 * Base of the app's fragments: the progress dialog shown while a request runs, and toasts.
 */
public class BaseFragment extends Fragment {
    private ProgressDialog mProgressDialog;

    public void showProgressDialog() {
        // Created on the first show and reused after that; setCancelable(false) keeps the user
        // from dismissing it, so each show needs a matching hideProgressDialog.
        if (mProgressDialog == null) {
            // The dialog stays bound to the activity the fragment had when it was first shown.
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showToast(String message, int duration) {
        Toast.makeText(getActivity(), message, duration).show();
    }
}
