// Stand-in of the ImagePicker library (com.lzy.imagepicker), written from the app's calls.
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.feng.mybabyonline.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Grid of the device's images (MediaStore), newest first. Single mode: a tap returns that image (its centre
 * square when ImagePicker crops); multiple mode: tap to check, "完成" returns the checked ones. The answer is
 * {@link ImagePicker#RESULT_CODE_ITEMS} with an ArrayList of ImageItem under {@link ImagePicker#EXTRA_RESULT_ITEMS}.
 */
public class ImageGridActivity extends AppCompatActivity {

    private static final int REQUEST_PERMISSION_STORAGE = 1;

    private ImagePicker imagePicker;
    private final List<ImageItem> images = new ArrayList<>();
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private GridView gridView;
    private TextView completeBtn;
    private TextView emptyTv;
    private ImageAdapter adapter;
    /** Decodes thumbnails when the app gave no ImageLoader. */
    private ExecutorService thumbExecutor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_activity_image_grid);
        imagePicker = ImagePicker.getInstance();
        gridView = (GridView) findViewById(R.id.imagepicker_grid);
        completeBtn = (TextView) findViewById(R.id.imagepicker_complete);
        emptyTv = (TextView) findViewById(R.id.imagepicker_empty);
        findViewById(R.id.imagepicker_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        completeBtn.setVisibility(imagePicker.isMultiMode() ? View.VISIBLE : View.GONE);
        completeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectedImages.isEmpty()) {
                    returnItems(selectedImages);
                }
            }
        });
        updateCompleteText();

        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each grid position maps straight onto images because this stub's grid has no
                // camera cell, unlike the library, whose grid can start with a take-photo cell
                // when the camera option is on.
                onImageClick(images.get(position));
            }
        });

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_PERMISSION_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                Toast.makeText(this, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /** Reads the image list off the main thread, then shows it. */
    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ImageItem> found = queryImages();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        images.clear();
                        images.addAll(found);
                        adapter.notifyDataSetChanged();
                        emptyTv.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }).start();
    }

    /**
     * This stub reads one flat list with no folder grouping, and a failed query gives an empty
     * list; the library groups images by folder and lets the user switch between folders.
     */
    private List<ImageItem> queryImages() {
        List<ImageItem> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    ImageItem item = new ImageItem();
                    item.path = path;
                    list.add(item);
                }
            }
        } catch (Exception e) {
            // 读不到就显示空列表
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private void onImageClick(ImageItem item) {
        if (!imagePicker.isMultiMode()) {
            ArrayList<ImageItem> result = new ArrayList<>();
            // Cropping in this stub is automatic, cutting the centre square with no screen shown,
            // unlike the library, which opens a crop screen where the user moves the frame, with
            // output size and shape taken from ImagePicker settings.
            if (imagePicker.isCrop()) {
                ImageItem cropped = cropCenterSquare(item);
                if (cropped == null) {
                    Toast.makeText(this, "图片无法读取", Toast.LENGTH_SHORT).show();
                    return;
                }
                result.add(cropped);
            } else {
                result.add(item);
            }
            returnItems(result);
            return;
        }
        // A tap on the cell toggles selection in this stub, whereas in the library a tap opens a
        // full-screen preview and only the check box selects.
        if (selectedImages.contains(item)) {
            selectedImages.remove(item);
        } else if (selectedImages.size() >= imagePicker.getSelectLimit()) {
            Toast.makeText(this, "最多选择" + imagePicker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selectedImages.add(item);
        }
        updateCompleteText();
        adapter.notifyDataSetChanged();
    }

    private void updateCompleteText() {
        completeBtn.setText("完成(" + selectedImages.size() + "/" + imagePicker.getSelectLimit() + ")");
        completeBtn.setEnabled(!selectedImages.isEmpty());
    }

    private void returnItems(ArrayList<ImageItem> items) {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    /** Writes the centre square of the image (at most 1024 px) as a JPEG in the cache folder. */
    private ImageItem cropCenterSquare(ImageItem item) {
        Bitmap bitmap = decodeSampled(item.path, 1024);
        if (bitmap == null) {
            return null;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        File dir = new File(getCacheDir(), "imagepicker");
        dir.mkdirs();
        File out = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            square.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (Exception e) {
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
        }
        ImageItem cropped = new ImageItem();
        cropped.path = out.getAbsolutePath();
        return cropped;
    }

    /** Decodes the file scaled down by a power of two so that its longer side is about maxSide. */
    private static Bitmap decodeSampled(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private void showThumb(final ImageView imageView, final String path, final int size) {
        ImageLoader loader = imagePicker.getImageLoader();
        if (loader != null) {
            loader.displayImage(this, path, imageView, size, size);
            return;
        }
        // 没有设置 ImageLoader 时自己解码缩略图
        if (thumbExecutor == null) {
            thumbExecutor = Executors.newFixedThreadPool(2);
        }
        imageView.setTag(path);
        imageView.setImageDrawable(null);
        thumbExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decodeSampled(path, Math.max(size, 64));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (thumbExecutor != null) {
            thumbExecutor.shutdownNow();
        }
        if (imagePicker.getImageLoader() != null) {
            imagePicker.getImageLoader().clearMemoryCache();
        }
        super.onDestroy();
    }

    /** Square cells of the grid. */
    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public ImageItem getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.imagepicker_item_image, parent, false);
            }
            int size = gridView.getColumnWidth();
            if (size > 0) {
                ViewGroup.LayoutParams lp = convertView.getLayoutParams();
                lp.height = size;
                convertView.setLayoutParams(lp);
            }
            ImageItem item = getItem(position);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imagepicker_item_image);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.imagepicker_item_check);
            checkBox.setVisibility(imagePicker.isMultiMode() ? View.VISIBLE : View.GONE);
            checkBox.setChecked(selectedImages.contains(item));
            showThumb(imageView, item.path, size > 0 ? size : 200);
            return convertView;
        }
    }
}
