package h.a.a;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Stand-in for the bottom-sheet dialog fragment library (see README): a DialogFragment shown as
 * material's BottomSheetDialog. Subclasses fill E, F and P (called from onCreate, onCreateView
 * and onViewCreated) and the settings fields; f0 gives the height the sheet opens at.
 */
public abstract class f_2 extends DialogFragment {

    /** The dialog. */
    public Dialog c0;
    /** Dim amount behind the sheet. */
    public float k0;
    /** Corner radius. */
    public float l0_2;
    /** Status bar colour. */
    public int m0;
    /** Whether the sheet's status bar colour is applied. */
    public boolean n0;
    /** Cancelable on a touch outside. */
    public boolean o0;
    /** Cancelable. */
    public boolean p0;
    /** Whether the corner radius animates. */
    public boolean q0;
    /** Whether the status bar is translucent. */
    public boolean r0;

    public void E(Bundle savedInstanceState) {
    }

    public abstract View F(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void P(View view, Bundle savedInstanceState) {
    }

    /** The height the sheet opens at; -2 wraps its content. */
    public int f0() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /** Applies the status bar colour with the given opacity (0 to 1). */
    public void h0(float fraction) {
        Window window = c0 == null ? null : c0.getWindow();
        if (window != null && n0) {
            window.setStatusBarColor(Color.argb((int) (255 * fraction), Color.red(m0), Color.green(m0), Color.blue(m0)));
        }
    }

    public Context k() {
        return getContext();
    }

    public Resources s() {
        return getResources();
    }

    /** Closes the sheet. */
    public void e0() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        E(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        c0 = new BottomSheetDialog(requireContext(), getTheme());
        return c0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return F(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        P(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        View sheet = c0 == null ? null : c0.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            sheet.getLayoutParams().height = f0();
            sheet.setBackgroundColor(Color.TRANSPARENT);
            BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
