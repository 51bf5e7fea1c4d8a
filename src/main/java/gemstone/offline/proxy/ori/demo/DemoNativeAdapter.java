/*
 * List adapter that shows native ads in four row kinds: one auto-rendered layout for render type
 * 1, and one layout for each image pattern from 1 to 3 for the rest. When no recycled row is
 * given, getView inflates a row and stores a holder in its tag. Otherwise it picks the holder by
 * its class and binds the new ad's text and images to it. Images are fetched by setImg on a
 * background thread and posted back to the row's ImageView. Render type 2 rows are also passed to
 * showAdViewManual each time they are bound, which pairs with the manual click report in
 * AdActivity.
 */
package gemstone.offline.proxy.ori.demo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.gemstone.sdk.offline.GemNativeAd;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class DemoNativeAdapter extends BaseAdapter {

    /**
     * Built from the activity in the constructor and reused for every row.
     */
    LayoutInflater inflater;
    /**
     * Held as given; getCount and getItem read it directly.
     */
    private List<GemNativeAd> mAds;
    /**
     * Needed for registerView and for posting decoded images back to the UI thread.
     */
    private Activity mActivity;

    public DemoNativeAdapter(Activity context, List<GemNativeAd> adInfos) {
        inflater = LayoutInflater.from(context);
        mActivity = context;
        mAds = adInfos;
    }

    @Override
    public int getCount() {
        return mAds.size();
    }

    @Override
    public GemNativeAd getItem(int position) {
        return mAds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }

    // One row kind per layout, so the list only hands back a row built for the same kind.
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        GemNativeAd adInfo = getItem(position);
        // Auto rows map to kind 0 and the rest to their pattern type, so an ad of render type 2
        // with pattern 3 gets kind 3; every kind must stay below the count of 4.
        return adInfo.getRenderType() == 1 ? 0 : adInfo.getImagePatternType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GemNativeAd adInfo = getItem(position);
        // This is the render type, not the view kind that getItemViewType returns.
        int type = adInfo.getRenderType();
        if (convertView == null) {
            if (type == 1) {
                final AutoRenderHolder holder = new AutoRenderHolder();
                convertView = inflater.inflate(R.layout.demo_auto_layout, null);
                holder.container = convertView.findViewById(R.id.demo_auto_container);
                holder.img = convertView.findViewById(R.id.demo_img1);
                holder.cbtn = convertView.findViewById(R.id.demo_cbtn);
                holder.ibtn = convertView.findViewById(R.id.demo_ibtn);

                // Auto rows register the container and both buttons with the ad; apart from that,
                // only the icon image is set here.
                adInfo.registerView(mActivity, holder.container, holder.cbtn, holder.ibtn);

                // The image is requested again on every bind, since setImg keeps no cache.
                setImg(holder.img, adInfo.getIconUrl());
                convertView.setTag(holder);
            } else {
                int patternType = adInfo.getImagePatternType();
                if (patternType == 1) {
                    final Img1Holder holder = new Img1Holder();
                    convertView = inflater.inflate(R.layout.demo_img_1_layout, null);
                    holder.img = convertView.findViewById(R.id.demo_img1);
                    holder.title = convertView.findViewById(R.id.demo_title);
                    holder.desc = convertView.findViewById(R.id.demo_desc);

                    setImg(holder.img, adInfo.getImgUrl());
                    holder.title.setText(adInfo.getTitle());
                    holder.desc.setText(adInfo.getDescription());
                    convertView.setTag(holder);
                }
                if (patternType == 2) {
                    final Img2Holder holder = new Img2Holder();
                    convertView = inflater.inflate(R.layout.demo_img_2_layout, null);
                    holder.img = convertView.findViewById(R.id.demo_img1);
                    holder.img2 = convertView.findViewById(R.id.demo_img2);
                    holder.title = convertView.findViewById(R.id.demo_title);
                    holder.desc = convertView.findViewById(R.id.demo_desc);

                    // Pattern 2 shows the icon in the first image and the main image in the
                    // second.
                    setImg(holder.img, adInfo.getIconUrl());
                    setImg(holder.img2, adInfo.getImgUrl());
                    holder.title.setText(adInfo.getTitle());
                    holder.desc.setText(adInfo.getDescription());
                    convertView.setTag(holder);
                }
                if (patternType == 3) {
                    final Img3Holder holder = new Img3Holder();
                    convertView = inflater.inflate(R.layout.demo_img_3_layout, null);
                    holder.img = convertView.findViewById(R.id.demo_img1);
                    holder.img2 = convertView.findViewById(R.id.demo_img2);
                    holder.img3 = convertView.findViewById(R.id.demo_img3);
                    holder.title = convertView.findViewById(R.id.demo_title);
                    holder.desc = convertView.findViewById(R.id.demo_desc);

                    List<String> urls = adInfo.getImgGroup();
                    // Pattern 3 needs at least three URLs from getImgGroup; get(2) throws
                    // IndexOutOfBoundsException on a shorter list.
                    setImg(holder.img, urls.get(0));
                    setImg(holder.img2, urls.get(1));
                    setImg(holder.img3, urls.get(2));
                    holder.title.setText(adInfo.getTitle());
                    holder.desc.setText(adInfo.getDescription());
                    convertView.setTag(holder);
                }
            }
        } else {
            // Recycled rows are matched by holder class; because getItemViewType gives each kind
            // its own pool, the row came from an ad of the same kind and only one branch applies.
            Object tag = convertView.getTag();
            if (tag instanceof Img1Holder) {

                final Img1Holder img1Holder = (Img1Holder) tag;

                setImg(img1Holder.img, adInfo.getImgUrl());
                img1Holder.title.setText(adInfo.getTitle());
                img1Holder.desc.setText(adInfo.getDescription());
            }
            if (tag instanceof Img2Holder) {
                final Img2Holder holder = (Img2Holder) tag;
                setImg(holder.img, adInfo.getIconUrl());
                setImg(holder.img2, adInfo.getImgUrl());
                holder.title.setText(adInfo.getTitle());
                holder.desc.setText(adInfo.getDescription());
            }
            if (tag instanceof Img3Holder) {
                final Img3Holder holder = (Img3Holder) tag;

                List<String> urls = adInfo.getImgGroup();
                setImg(holder.img, urls.get(0));
                setImg(holder.img2, urls.get(1));
                setImg(holder.img3, urls.get(2));
                holder.title.setText(adInfo.getTitle());
                holder.desc.setText(adInfo.getDescription());
            }
            if (tag instanceof AutoRenderHolder) {
                final AutoRenderHolder holder = (AutoRenderHolder) tag;

                // Registration is repeated on reuse so the recycled views now belong to the ad at
                // this position.
                adInfo.registerView(mActivity, holder.container, holder.cbtn, holder.ibtn);

                setImg(holder.img, adInfo.getIconUrl());
            }
        }

        // Runs for manual-render ads on both new and recycled rows, after their content is bound.
        if (adInfo.getRenderType() == 2) {
            adInfo.showAdViewManual(convertView);
        }

        return convertView;
    }

    /**
     * Holders keep the row's child views so that rebinding skips findViewById; the holder sits in
     * the row's tag, while setImg uses each ImageView's own tag.
     */
    public static class AutoRenderHolder {
        RelativeLayout container;
        ImageView img;
        Button cbtn;
        Button ibtn;
    }

    public static class Img1Holder {
        ImageView img;
        TextView title;
        TextView desc;

    }

    public static class Img2Holder {
        ImageView img;
        ImageView img2;
        TextView title;
        TextView desc;

    }

    public static class Img3Holder {
        ImageView img;
        ImageView img2;
        ImageView img3;
        TextView title;
        TextView desc;
    }

    // 在后台线程下载图片，再回到主线程设置到 ImageView
    private void setImg(final ImageView imgView, final String src) {
        // Network I/O on the main thread throws, and ImageView may only be changed on the UI
        // thread; hence the two hops. One new thread per call. The view keeps the latest source,
        // so an earlier download that ends later is dropped.
        imgView.setTag(src);
        // On any IOException, including a malformed URL, the stack trace is printed and the
        // ImageView keeps what it showed before.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    URL url = new URL(src);
                    HttpURLConnection connection = (HttpURLConnection) url
                            .openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    // decodeStream returns null for data it cannot decode, and that null is then
                    // set, which clears the image.
                    final Bitmap bitmap = BitmapFactory.decodeStream(input);
                    input.close();
                    connection.disconnect();
                    mActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The check compares strings with equals, so if a newer call asked for
                            // the same URL, this result is still shown.
                            if (src.equals(imgView.getTag())) {
                                imgView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }
}
