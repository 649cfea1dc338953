package app.event;

import android.view.View;

import com.syrolia.oddstalker.MainActivity;

public final class FiltersClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public FiltersClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        g.l.a.e fragmentActivity = this.activity;
        // A new sheet is created on every click and added under the tag "filters".
        FilterBottomSheet filterBottomSheet = new FilterBottomSheet();
        g.l.a.j_2 fragmentManager = fragmentActivity.k();
        // Shows the filter sheet as a dialog through a fragment transaction
        filterBottomSheet.e0 = false;
        filterBottomSheet.f0 = true;
        g.l.a.a transaction = new g.l.a.a((g.l.a.k_2) fragmentManager);
        transaction.c(0, filterBottomSheet, "filters", 1);
        transaction.g(false);
    }
}
