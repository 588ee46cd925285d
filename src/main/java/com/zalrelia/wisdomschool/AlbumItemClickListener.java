/*
 * Routes a tap on a CLassAlbum list row to one of three screens, chosen from that row's album map.
 * An album with photo_count 0 and access "0" opens NoPhotoNotMine with only its name. An album
 * with photo_count 0 and access "1" opens NoPhotoMine. Every other album row opens ScanAlbum.
 * NoPhotoMine and ScanAlbum both receive the same seven string extras copied from the map.
 */
package com.zalrelia.wisdomschool;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

// Opens the clicked album
final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The activity whose albums list supplies the clicked row's map, and which starts the chosen
     * screen.
     */
    final CLassAlbum albumActivity;

    AlbumItemClickListener(CLassAlbum classalbum) {
        albumActivity = classalbum;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int index, long id)
    {
        // the footer row has no album
        if (index >= albumActivity.albums.size())
            return;
        // photo_count is turned into a string and parsed, so a value that is not an integer throws
        // NumberFormatException here. Example: photo_count "0" with access "0" picks
        // NoPhotoNotMine.
        if (Integer.valueOf(String.valueOf(albumActivity.albums.get(index).get("photo_count"))).intValue() == 0 && String.valueOf(albumActivity.albums.get(index).get("access")).equals("0"))
        {
            Intent i = new Intent(albumActivity, NoPhotoNotMine.class);
            i.putExtra("name", albumActivity.albums.get(index).get("name").toString());
            albumActivity.startActivity(i);
        } else
        if (Integer.valueOf(String.valueOf(albumActivity.albums.get(index).get("photo_count"))).intValue() == 0 && String.valueOf(albumActivity.albums.get(index).get("access")).equals("1"))
        {
            // Reached for photo_count 0 with access "1". NoPhotoMine gets the same seven extras as
            // ScanAlbum.
            Intent i = new Intent(albumActivity, NoPhotoMine.class);
            i.putExtra("album_id", albumActivity.albums.get(index).get("album_id").toString());
            i.putExtra("access", albumActivity.albums.get(index).get("access").toString());
            i.putExtra("cover", albumActivity.albums.get(index).get("cover").toString());
            i.putExtra("time", albumActivity.albums.get(index).get("time").toString());
            i.putExtra("name", albumActivity.albums.get(index).get("name").toString());
            i.putExtra("class_name", albumActivity.albums.get(index).get("class_name").toString());
            i.putExtra("class_my", albumActivity.albums.get(index).get("class_my").toString());
            albumActivity.startActivity(i);
        } else
        {
            // Any nonzero photo_count lands here. So does a zero count whose access is neither "0"
            // nor "1".
            Intent i = new Intent(albumActivity, ScanAlbum.class);
            i.putExtra("album_id", albumActivity.albums.get(index).get("album_id").toString());
            i.putExtra("access", albumActivity.albums.get(index).get("access").toString());
            i.putExtra("cover", albumActivity.albums.get(index).get("cover").toString());
            i.putExtra("time", albumActivity.albums.get(index).get("time").toString());
            i.putExtra("name", albumActivity.albums.get(index).get("name").toString());
            i.putExtra("class_name", albumActivity.albums.get(index).get("class_name").toString());
            i.putExtra("class_my", albumActivity.albums.get(index).get("class_my").toString());
            albumActivity.startActivity(i);
        }
    }
}
