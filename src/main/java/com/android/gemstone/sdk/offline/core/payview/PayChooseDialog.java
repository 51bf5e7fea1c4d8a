/*
 * Fills a list with the given pay methods and reports one choice through a single callback: the
 * tapped PayMethod, or the cancel string when the dialog is cancelled. The constructor only sets
 * the content view, so initPayMethod must run before the dialog is shown, because it wires the
 * adapter, the row click and the cancel paths.
 */
package com.android.gemstone.sdk.offline.core.payview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Lets the player pick a pay method. Its layouts and icons are the app's resources, found by
 * name: the SDK can't see the app's R.
 */
public class PayChooseDialog extends Dialog {
    /** What getSelected receives when the player cancels: no pay method. */
    private static final String CANCEL = "cancel";

    /**
     * getSelected takes Object so that one callback can carry either a PayMethod or the cancel
     * string.
     */
    public interface PayChooseSelecter {
        void getSelected(Object selected);
    }

    public PayChooseDialog(Activity activity) {
        super(activity);
        // getIdentifier returns 0 when a name is not found, and a layout id of 0 can't be
        // inflated, so the app must ship this layout.
        setContentView(res("gem_choose_dialog_layout", "layout"));
    }

    public void initPayMethod(final List<PayMethod> methods, final PayChooseSelecter selecter) {
        ListView list = findViewById(res("gem_choose_list", "id"));
        // The resource id 0 is passed as the row layout because getView inflates its own rows and
        // never uses the adapter's default row.
        list.setAdapter(new ArrayAdapter<PayMethod>(getContext(), 0, methods) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                // A recycled row is reused when the list offers one; only new rows are inflated.
                if (row == null) {
                    row = getLayoutInflater().inflate(res("gem_item_layout", "layout"), parent, false);
                }
                PayMethod method = getItem(position);
                ((ImageView) row.findViewById(res("gem_item_icon", "id"))).setImageResource(res(method.getIcon(), "drawable"));
                ((TextView) row.findViewById(res("gem_item_name", "id"))).setText(method.getName());
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog stays open here; the callback gets the tapped method and the caller
                // decides what happens next.
                selecter.getSelected(methods.get(position));
            }
        });
        // The cancel button and the back key both cancel the dialog.
        findViewById(res("gem_choose_cancel", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                selecter.getSelected(CANCEL);
            }
        });
    }

    private int res(String name, String type) {
        return getContext().getResources().getIdentifier(name, type, getContext().getPackageName());
    }
}
