/*
 * Adapts string rows in one of two modes chosen by the constructor. Mode 0 starts empty, accepts
 * only Strings through add, and draws each one into the txtString view of row_simple_string,
 * reusing views through a StringRowHolder stored in the row tag. Mode 1 is backed by the given
 * array, keeps ArrayAdapter's default row view, and reports stable ids equal to the row position.
 */
package app.chatlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import views.ViewUtils;

import com.TelleTor.TelleTor2.R;

public final class StringListAdapter extends ArrayAdapter<Object> {
    // 0: custom string rows, 1: stable ids with the default row view
    public final int mode;

    public StringListAdapter(Context context, int resource) {
        super(context, resource);
        mode = 0;
    }

    /**
     * Backed by the given objects array, with textViewResId as the text target of the default row
     * view.
     */
    public StringListAdapter(Context context, int resource, int textViewResId, Object[] objects) {
        super(context, resource, textViewResId, objects);
        mode = 1;
    }

    @Override
    public void add(Object item) {
        switch (mode) {
            case 0: {
                // In mode 0 the cast to String throws ClassCastException for any other type
                // instead of adding it.
                super.add((String) item);
                return;
            }
        }
        super.add(item);
    }

    /**
     * Adds straight to the superclass store without going through add's mode check.
     */
    public void addString(String item) {
        super.add(item);
    }

    @Override
    public long getItemId(int position) {
        switch (mode) {
            case 1: {
                // In mode 1 each row's id is its position, and hasStableIds reports these ids as
                // stable; other modes keep ArrayAdapter's defaults.
                return (long) position;
            }
        }
        return super.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        switch (mode) {
            case 1: {
                return true;
            }
        }
        return super.hasStableIds();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (mode) {
            case 0: {
                StringRowHolder holder;
                // The label is inflated and looked up once per new row; recycled rows reuse the
                // holder from their tag.
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater)
                            getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(R.layout.row_simple_string, parent, false);

                    holder = new StringRowHolder();
                    holder.label = (TextView) convertView.findViewById(R.id.txtString);

                    convertView.setTag(holder);
                } else {
                    holder = (StringRowHolder) convertView.getTag();
                }

                String str = (String) getItem(position);
                if (str != null) {
                    ViewUtils.setText(holder.label, str);
                }

                return convertView;
            }
        }
        return super.getView(position, convertView, parent);
    }
}
