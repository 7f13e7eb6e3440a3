/*
 * Binds a list of GalleryItem objects to grid cells and loads each cell's thumbnail on an
 * AsyncTask. Cells are recycled, with a ViewHolder stored as the view tag. getView fills the text
 * views and calls loadImage only when the cell's boundId differs from the item id. loadImage puts
 * an AsyncDrawable into the ImageView: it shows the placeholder bitmap and holds a weak reference
 * to the task. cancelStaleLoad and getLoaderTask read that drawable back to find and cancel an
 * earlier task for another id. When a task finishes, showBitmap sets the bitmap only if the
 * ImageView still carries that same task, so a cell reused for another item does not receive the
 * older result.
 */
package com.elvalia.gallerylib;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvalia.photolib.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class GalleryAdapter extends BaseAdapter {

    LayoutInflater inflater;
    List<GalleryItem> items;
    Bitmap placeholder;
    Context context;
    GridView gridView;
    /**
     * Loaded from a string resource in the constructor; getView swaps in "%d" if it is null.
     */
    String countFormat = null;

    private static final String TAG = "d";

    public GalleryAdapter(Context context, List<GalleryItem> items, GridView gridView) {
        super();
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.gridView = gridView;
        this.placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_photo);
        this.context = context;
        countFormat = context.getString(R.string.gallery_photos);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow list order rather than GalleryItem.id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View vi = convertView;
        // Inflation and the findViewById lookups happen only for new cells; reused cells get their
        // views back from the tag.
        if (vi == null) {
            vi = inflater.inflate(R.layout.grid_item, null);
            holder = new ViewHolder();
            holder.pathText = vi.findViewById(R.id.textView_path);
            holder.countText = vi.findViewById(R.id.textViewCount);
            holder.thumbnail = vi.findViewById(R.id.imageView);
            holder.textContainer = vi.findViewById(R.id.grid_item_text_container);
            holder.selectedCountText = vi.findViewById(R.id.textViewSelectedItemCount);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        String currentPath = items.get(i).getPath();

        if (currentPath == null || currentPath.length() == 0) {// items without a path show only the selection count
            if (holder.textContainer.getVisibility() == View.VISIBLE) {
                holder.textContainer.setVisibility(View.GONE);
            }
            if (items.get(i).selectedCount > 0) {
                // Concatenating with "" turns the int into text, since setText(int) would treat it
                // as a resource id.
                holder.selectedCountText.setText(""+items.get(i).selectedCount);
                // This badge toggles between VISIBLE and INVISIBLE, so its space stays reserved in
                // the layout.
                if (holder.selectedCountText.getVisibility() == View.INVISIBLE) {
                    holder.selectedCountText.setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.selectedCountText.getVisibility() == View.VISIBLE) {
                    holder.selectedCountText.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            if (holder.textContainer.getVisibility() == View.GONE) {
                holder.textContainer.setVisibility(View.VISIBLE);
            }
            holder.pathText.setText(items.get(i).getPath());
            if (countFormat == null) {
                countFormat = "%d";
            }
            // With countFormat "%d" and count 12 the text is "12".
            holder.countText.setText(String.format(countFormat, items.get(i).count));

            // Cells that show a path never show the selection badge.
            if (holder.selectedCountText.getVisibility() == View.VISIBLE) {
                holder.selectedCountText.setVisibility(View.INVISIBLE);
            }
        }

        // A recycled cell that already shows this item id keeps its image. The task is keyed by
        // the same item id.
        if (holder.boundId != items.get(i).id) {
            this.loadImage(items.get(i).id, holder.thumbnail, items.get(i));
        }
        holder.boundId = items.get(i).id;// to avoid load same item again in loadImage
        return vi;
    }

    /**
     * If the ImageView's current task already loads this id, nothing is done. Otherwise the
     * placeholder shows until the task's result arrives, and the id passed to execute becomes the
     * task's loadedId.
     */
    public void loadImage(long id, ImageView imageView, GalleryItem item) {
        if (cancelStaleLoad(id, imageView)) {
            ThumbnailLoadTask task = new ThumbnailLoadTask(imageView, item);
            final AsyncDrawable asyncDrawable = new AsyncDrawable(this.context.getResources(), this.placeholder, task);
            imageView.setImageDrawable(asyncDrawable);
            task.execute(id);
        }
    }

    /**
     * Returns true when no task is attached or the attached one was cancelled, and false when it
     * is already loading albumId. For example, a running task with loadedId 42 is kept for albumId
     * 42 but cancelled for 7. A loadedId of 0 means doInBackground has not started yet, so that
     * task is cancelled even for the same id.
     */
    public static boolean cancelStaleLoad(long albumId, ImageView imageView) {
        ThumbnailLoadTask loaderTask = getLoaderTask(imageView);
        if (loaderTask != null) {
            if (loaderTask.loadedId == 0 || loaderTask.loadedId != albumId) {
                loaderTask.cancel(true);
            } else {
                return false;// no more cancel
            }
        }
        return true;
    }

    /**
     * Returns null for a null view, for a drawable that is not an AsyncDrawable (as after the
     * final bitmap is set), or when the task has been garbage collected.
     */
    private static ThumbnailLoadTask getLoaderTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getTask();
            }
        }
        return null;
    }

    static class ViewHolder {
        TextView pathText;
        TextView countText;
        TextView selectedCountText;
        ImageView thumbnail;
        /**
         * Starts at 0, so the first bind of a cell loads its image unless the item id is 0.
         */
        long boundId;
        View textContainer;
    }

    /**
     * Holding the task weakly lets the drawable link a view to its task without keeping the task
     * alive.
     */
    static class AsyncDrawable extends BitmapDrawable {
        private final WeakReference<ThumbnailLoadTask> taskRef;

        public AsyncDrawable(Resources res, Bitmap bitmap,
                             ThumbnailLoadTask task) {
            super(res, bitmap);
            taskRef = new WeakReference<>(task);
        }

        public ThumbnailLoadTask getTask() {
            return taskRef.get();
        }
    }

    class ThumbnailLoadTask extends AsyncTask<Long, Void, Bitmap> {
        private GalleryItem item;
        private final WeakReference<ImageView> imageRef;
        /**
         * Written on the background thread in loadBitmap and read on the UI thread by
         * cancelStaleLoad.
         */
        private long loadedId = 0;

        public ThumbnailLoadTask(ImageView imageView, GalleryItem item) {
            imageRef = new WeakReference<>(imageView);
            this.item = item;
        }

        @Override
        protected Bitmap doInBackground(Long... ids) {
            return this.loadBitmap(ids);
        }

        protected Bitmap loadBitmap(Long... ids) {
            loadedId = ids[0];
            // Runs off the UI thread, so the thumbnail fetch does not block scrolling.
            Bitmap thumbnail = item.getThumbnail();
            return thumbnail;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            this.showBitmap(bitmap);
        }

        protected void showBitmap(Bitmap scaled) {
            // A cancelled task's result is dropped rather than drawn.
            if (isCancelled()) {
                scaled = null;
            }
            if (imageRef != null && scaled != null) {
                // A recycled bitmap cannot be drawn, so it is skipped.
                if (!scaled.isRecycled()) {
                    ImageView imageView = imageRef.get();
                    final ThumbnailLoadTask loaderTask = getLoaderTask(imageView);
                    // Change bitmap only if this process is still associated
                    // with it
                    if (this == loaderTask && imageView != null) {
                        imageView.setImageBitmap(scaled);
                    }
                }
            }
        }
    }
}
