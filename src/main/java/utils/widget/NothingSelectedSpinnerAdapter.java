/*
 * Adds a leading placeholder row to a spinner adapter, so a spinner can show a prompt until a real
 * item is picked. Every other call forwards the position minus one; position 3, for example, asks
 * the wrapped adapter for row 2.
 */
package utils.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;

// Row 0 stands for "nothing selected"; rows 1..n are the wrapped adapter's rows 0..n-1.
public class NothingSelectedSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

	private final SpinnerAdapter adapter;
	private final int nothingSelectedLayout;
	private final Context context;

	public NothingSelectedSpinnerAdapter(SpinnerAdapter adapter, int nothingSelectedLayout,
			Context context) {
		this.adapter = adapter;
		this.nothingSelectedLayout = nothingSelectedLayout;
		this.context = context;
	}

	// Views are not recycled between row 0 and the others, which look different.
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			return LayoutInflater.from(context).inflate(nothingSelectedLayout, parent, false);
		}
		return adapter.getView(position - 1, null, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			return new View(context);
		}
		return adapter.getDropDownView(position - 1, null, parent);
	}

	@Override
	public int getCount() {
		// Returns the wrapped count plus one, so an empty wrapped adapter still gives 1, the
		// placeholder alone.
		return adapter.getCount() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 gives null, so a caller reading the selected item must treat null as nothing
		// chosen.
		return position == 0 ? null : adapter.getItem(position - 1);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, and hasStableIds keeps BaseAdapter's false.
		return position;
	}
}
