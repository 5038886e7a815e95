/*
 * Looks up the four views of one offline-map city row (name, size, status text and download
 * button) so that the adapter can fill them.
 */
package com.seldato.yiban.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seldato.yiban.R;

class OfflineMapChildViewHolder {
    final OfflineMapExpandableAdapter adapter;
    TextView cityNameView;
    TextView citySizeView;
    TextView cityDownView;
    Button downloadButton;

    public OfflineMapChildViewHolder(OfflineMapExpandableAdapter adapter, View convertView) {
        this.adapter = adapter;
        // Each id must exist in the inflated child layout; otherwise findViewById returns null for
        // that field.
        cityNameView = (TextView) convertView.findViewById(R.id.city_name);
        citySizeView = (TextView) convertView.findViewById(R.id.city_size);
        cityDownView = (TextView) convertView.findViewById(R.id.city_down);
        downloadButton = (Button) convertView.findViewById(R.id.download_btn);
    }
}
