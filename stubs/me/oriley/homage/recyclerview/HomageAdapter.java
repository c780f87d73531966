// Stand-in for Homage's recyclerview HomageAdapter (me.oriley:homage, not served by any registry): one
// HomageView per entry of the Homage licence list. There are no icons, so showIcons changes nothing.
package me.oriley.homage.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import me.oriley.homage.Homage;

public class HomageAdapter extends RecyclerView.Adapter<HomageAdapter.ViewHolder> {

    static final class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(HomageView view) {
            super(view);
        }
    }

    private final Homage homage;
    private final HomageView.ExtraInfoMode mode;

    public HomageAdapter(Homage homage, HomageView.ExtraInfoMode mode, boolean showIcons) {
        this.homage = homage;
        this.mode = mode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HomageView view = new HomageView(parent.getContext(), mode);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((HomageView) holder.itemView).bind(homage.getLibraries().get(position));
    }

    @Override
    public int getItemCount() {
        return homage.getLibraries().size();
    }
}
