// Stand-in for Homage's recyclerview HomageView (me.oriley:homage, not served by any registry): one
// licence entry, its name with the url and description below. In EXPANDABLE mode a tap shows or hides
// the url and description.
package me.oriley.homage.recyclerview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.oriley.homage.Homage;

public class HomageView extends LinearLayout implements View.OnClickListener {

    public enum ExtraInfoMode { EXPANDABLE }

    final TextView nameView;
    final TextView detailsView;
    private final ExtraInfoMode mode;

    public HomageView(Context context, ExtraInfoMode mode) {
        super(context);
        this.mode = mode;
        setOrientation(VERTICAL);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        nameView = new TextView(context);
        nameView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        detailsView = new TextView(context);
        addView(nameView);
        addView(detailsView);
        setOnClickListener(this);
    }

    void bind(Homage.Library library) {
        nameView.setText(library.name);
        detailsView.setText((library.url != null ? library.url + "\n\n" : "") + (library.description != null ? library.description : ""));
        detailsView.setVisibility(mode == ExtraInfoMode.EXPANDABLE ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (mode == ExtraInfoMode.EXPANDABLE) {
            detailsView.setVisibility(detailsView.getVisibility() == VISIBLE ? GONE : VISIBLE);
        }
    }
}
