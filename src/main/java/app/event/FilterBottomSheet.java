/*
 * Bottom-sheet dialog for choosing sport and league filters. E copies MainActivity's selected
 * types and league names into working lists. F reads the sheet's dim amount, corner radius,
 * status-bar colour and cancel behaviour from theme attributes or resource defaults, applies them
 * to the dialog window and inflates the layout. P builds a FilterAdapter and wires the close,
 * apply and clear buttons. Each toggle from the adapter flips membership in a working list, sets
 * hasChanges and shows the clear button only while any selection exists.
 */
package app.event;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrolia.oddstalker.MainActivity;
import com.syrolia.oddstalker.OddStalker;
import com.syrolia.oddstalker.R;

import java.util.ArrayList;

import app.event.BaseEvent;
import app.theme.ThemeColors;
import app.util.AppUtils;
import h.a.a.f_2;

/**
 * The lists here are working copies of MainActivity's selections. They reach MainActivity only
 * when the apply button is pressed.
 */
public class FilterBottomSheet extends f_2 implements FilterAdapter.FilterListener {
    public String filterText = null;
    public final ArrayList<BaseEvent.SportType> selectedSports = new ArrayList<>();
    public final ArrayList<String> selectedLeagues = new ArrayList<>();
    /**
     * Set true by either toggle callback; nothing in this class sets it back to false.
     */
    public boolean hasChanges = false;

    /**
     * Assigned in E only when k() is non-null; P passes it to FilterAdapter, so P expects E to
     * have run with a host attached.
     */
    public MainActivity mainActivity;
    public TextView clearButton;
    public ImageView closeButton;

    @Override
    public void E(@Nullable Bundle bundle) {
        super.E(bundle);
        // When k() is null the copy is skipped, leaving both working lists empty and mainActivity
        // null.
        if (k() != null) {
            mainActivity = (MainActivity) k();
            // Clearing before addAll means a repeated E call replaces the working selections
            // instead of appending duplicates.
            selectedSports.clear();
            selectedSports.addAll(mainActivity.selectedTypes);
            selectedLeagues.clear();
            selectedLeagues.addAll(mainActivity.selectedNames);
        }
    }

    @Nullable
    @Override
    public View F(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        boolean hasMinSdk = h.a.a.a.f(21);
        r0 = !g.i.b.b.T(k()) && hasMinSdk;

        Context context = k();
        assert context != null;
        // Each setting below follows the same pattern: look up a theme attribute through
        // g.i.b.b.z, and when it returns -1, fall back to the default resource.
        int dimDrawableRes = g.i.b.b.z(context, R.attr.superBottomSheet_dim);
        if (dimDrawableRes != -1) {
            TypedValue outValue = new TypedValue();
            s().getValue(dimDrawableRes, outValue, true);
            k0 = outValue.getFloat();
        } else {
            TypedValue outValue = new TypedValue();
            s().getValue(R.dimen.super_bottom_sheet_dim, outValue, true);
            k0 = outValue.getFloat();
        }

        // Converts 8dp to pixels, or uses 0 when there is no context.
        l0_2 = k() != null ? AppUtils.dpToPx(8f, k()) : 0f;

        Context context2 = k();
        assert context2 != null;
        int barDrawableRes = g.i.b.b.z(context2, R.attr.superBottomSheet_statusBarColor);
        if (barDrawableRes != -1) {
            Context context3 = k();
            assert context3 != null;
            m0 = ContextCompat.getColor(context3, barDrawableRes);
        } else {
            Context context4 = k();
            assert context4 != null;
            Context context5 = k();
            assert context5 != null;
            // Without the status-bar attribute, the colour falls back to the theme's
            // colorPrimaryDark.
            m0 = ContextCompat.getColor(context4, g.i.b.b.z(context5, R.attr.colorPrimaryDark));
        }
        n0 = true;

        Context context6 = k();
        assert context6 != null;
        int cancelDrawableRes = g.i.b.b.z(context6, R.attr.superBottomSheet_cancelable);
        if (cancelDrawableRes != -1) {
            p0 = s().getBoolean(cancelDrawableRes);
        } else {
            Context context7 = k();
            assert context7 != null;
            p0 = context7.getResources().getBoolean(R.bool.super_bottom_sheet_cancelable);
        }

        Context context8 = k();
        assert context8 != null;
        int touchDrawableRes = g.i.b.b.z(context8, R.attr.superBottomSheet_cancelableOnTouchOutside);
        if (touchDrawableRes != -1) {
            o0 = s().getBoolean(touchDrawableRes);
        } else {
            Context context9 = k();
            assert context9 != null;
            o0 = context9.getResources().getBoolean(R.bool.super_bottom_sheet_cancelableOnTouchOutside);
        }

        Context context10 = k();
        assert context10 != null;
        int drawableRes = g.i.b.b.z(context10, R.attr.superBottomSheet_animateCornerRadius);
        if (drawableRes != -1) {
            q0 = s().getBoolean(drawableRes);
        } else {
            Context context11 = k();
            assert context11 != null;
            q0 = context11.getResources().getBoolean(R.bool.super_bottom_sheet_animate_corner_radius);
        }

        // These settings reach the window only if c0 is already non-null when F runs.
        // Cancel-on-touch-outside needs both p0 and o0, so a sheet that cannot be cancelled never
        // closes on an outside tap.
        Dialog dialog = c0;
        if (dialog != null) {
            dialog.setCancelable(p0);
            dialog.setCanceledOnTouchOutside(p0 && o0);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setDimAmount(k0);
                // The translucent-status flags and h0(1F) are applied only when hasMinSdk is true.
                if (hasMinSdk) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    h0(1F);
                }

                // The window is centred horizontally at the fixed sheet width only when g.i.b.b.T
                // holds and g.i.b.b.S does not for the window's context.
                if (g.i.b.b.T(window.getContext())) {
                    if (!g.i.b.b.S(window.getContext())) {
                        window.setGravity(Gravity.CENTER_HORIZONTAL);
                        window.setLayout(s().getDimensionPixelSize(R.dimen.super_bottom_sheet_width), ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }
            }
        }

        return inflater.inflate(R.layout.dialog_filters, container, false);
    }

    @Override
    public void P(View view, @Nullable Bundle savedInstanceState) {
        CardView toolbarCard = view.findViewById(R.id.toolbar_card);
        if (OddStalker.nightMode) toolbarCard.setCardBackgroundColor(ThemeColors.barDark);
        TextView title = view.findViewById(R.id.title);
        clearButton = view.findViewById(R.id.btn_clear);
        closeButton = view.findViewById(R.id.btn_close);
        RecyclerView recycler = view.findViewById(R.id.recycler);
        recycler.setBackgroundColor(OddStalker.nightMode ? ThemeColors.cardDark : Color.WHITE);
        CardView applyFiltersContainer = view.findViewById(R.id.btn_apply_filters_container);
        TextView applyFilters = view.findViewById(R.id.btn_apply_filters);
        // The adapter gets mainActivity, which is null if E ran without a host, and this sheet as
        // the listener for the toggle callbacks below.
        final FilterAdapter adapter = new FilterAdapter(mainActivity, this);
        recycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recycler.setAdapter(adapter);
        title.setTextColor(OddStalker.nightMode ? Color.WHITE : Color.BLACK);
        clearButton.setTextColor(OddStalker.nightMode ? Color.WHITE : Color.BLACK);
        applyFiltersContainer.setCardBackgroundColor(OddStalker.nightMode ? ThemeColors.barDark : Color.WHITE);
        view.findViewById(R.id.content_container).setBackgroundColor(OddStalker.nightMode ? ThemeColors.cardDark : Color.WHITE);
        if (OddStalker.nightMode)
            closeButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        // Close goes back to the root menu, or closes the sheet at the root without applying.
        closeButton.setOnClickListener(new BackClickListener2(this, adapter));
        applyFilters.setOnClickListener(new ApplyClickListener(this));
        clearButton.setOnClickListener(new ClearClickListener(this, adapter));
        // The clear button shows only when either working list is non-empty; both toggle callbacks
        // re-check the same rule.
        clearButton.setVisibility(selectedSports.isEmpty() && selectedLeagues.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int f0() {
        // With a context, the expanded height is the full screen height minus 72dp; for example, a
        // 2000px-high screen at density 2.0 gives 2000 - 144 = 1856px.
        if (k() != null) {
            return (int) (Resources.getSystem().getDisplayMetrics().heightPixels - AppUtils.dpToPx(72f, k()));
        }

        Context context = k();
        assert context != null;
        int drawableRes = g.i.b.b.z(context, R.attr.superBottomSheet_expandedHeight);
        if (drawableRes != -1) {
            return s().getInteger(drawableRes);
        } else {
            Context context1 = k();
            assert context1 != null;
            return context1.getResources().getInteger(R.integer.super_bottom_expanded_behaviour);
        }
    }

    @Override
    public void onFilterModelChanged(BaseEvent.SportType sport) {
        // Acts as a toggle: present removes and absent adds, so a second tap on the same sport
        // undoes the first, although hasChanges stays true.
        if (selectedSports.contains(sport)) {
            selectedSports.remove(sport);
        } else {
            selectedSports.add(sport);
        }
        hasChanges = true;
        clearButton.setVisibility(selectedSports.isEmpty() && selectedLeagues.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFilterLeagueChanged(String league) {
        // Same toggle for league names, which the ArrayList compares by equals.
        if (selectedLeagues.contains(league)) {
            selectedLeagues.remove(league);
        } else {
            selectedLeagues.add(league);
        }
        hasChanges = true;
        clearButton.setVisibility(selectedSports.isEmpty() && selectedLeagues.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
