/*
 * Fills in the location map of the details screen once Google Maps hands over the map. It keeps
 * the map on the details activity, marks the photo's position, and only then resumes and reveals
 * the map view.
 */
package com.lanlevio.koers.wallpapers;

import android.util.Log;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

class MarkerMapReadyCallback implements OnMapReadyCallback {

    final ImageDetails details;
    final LatLng position;

    MarkerMapReadyCallback(ImageDetails details, LatLng position) {
        this.details = details;
        this.position = position;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        details.map = googleMap;
        Log.d(details.logTag, "Adding markers now");
        // The marker title formats photo_title with the photographer's name, falling back to the
        // username when the name is null or empty.
        details.map.addMarker(new MarkerOptions().position(position).title(String.format(details.getString(R.string.photo_title), details.photo.getUser().getName() != null && !details.photo.getUser().getName().isEmpty() ? details.photo.getUser().getName() : details.photo.getUser().getUsername())));
        details.map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
        details.map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 13.0f));
        details.map.getUiSettings().setZoomControlsEnabled(true);
        // Zoom buttons stay usable while all gestures are off, so the map cannot be dragged or
        // pinched.
        details.map.getUiSettings().setAllGesturesEnabled(false);
        details.mapView.onResume();
        details.mapView.setVisibility(View.VISIBLE);
    }

}
