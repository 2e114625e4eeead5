// Stand-in for the image picker library's screen, an outside library that no registry serves:
// lists the .jpg/.jpeg/.png files of the device's pictures folder and returns the tapped one as
// RESULT_OK with extra "ImagePickerImages", an ArrayList<PickedImage> of one. Back returns
// RESULT_CANCELED.
package picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

public class PickerActivity extends Activity {
    private final ArrayList<File> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        ArrayList<String> names = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                    images.add(file);
                    names.add(file.getName());
                }
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<PickedImage> picked = new ArrayList<>();
                picked.add(new PickedImage(images.get(position).getAbsolutePath()));
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("ImagePickerImages", picked));
                finish();
            }
        });
        setContentView(list);
    }
}
