/*
 * Shows DialogItem titles in a list view. Each row inflates listview_dialog_gdpr once and keeps
 * its Titulo TextView in a ViewHolder stored as the view's tag. On every bind the row gets the
 * item's title and the text size read from the default shared preferences.
 */
package com.lorridex.fsradiopanel;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorridex.fsradiopanel.trial.R;

import java.util.ArrayList;

class DialogListAdapter  extends BaseAdapter {
    private final Context context;
    private final ArrayList<DialogItem> items;
    private final LayoutInflater inflater;

    DialogListAdapter(Context context, ArrayList<DialogItem> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when items are added or removed.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null)
        {
            // Inflated with a null parent, so the row is not attached here; the list view adds the
            // returned view itself.
            convertView = inflater.inflate(R.layout.listview_dialog_gdpr, null);
            // Reference all controls here
            holder = new ViewHolder();
            holder.titleView = convertView.findViewById(R.id.Titulo);
            // Feed the holder
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        // The size is stored as a string under "tamanoTexto" and defaults to "18". A stored value
        // that is not an integer makes parseInt throw NumberFormatException.
        int tamanoDeTexto = Integer.parseInt(prefs.getString("tamanoTexto",
                "18"));
        holder.titleView.setText(items.get(position).getTitle());
        // The int widens to a float in scaled pixels, so the default gives 18sp.
        holder.titleView.setTextSize(tamanoDeTexto);
        return convertView;
    }

    static class ViewHolder
    {
        TextView titleView;
    }
}
