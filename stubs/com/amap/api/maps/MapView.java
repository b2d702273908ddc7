// Stand-in for AMap's MapView (com.amap.api.maps); the served AMap map jar needs Android-only
// native libraries. Own code written from the app's callers: a plain view without map tiles that
// draws its AMap's polylines, markers and location point on a flat background, keeps the camera
// across onSaveInstanceState/onCreate, and counts as loaded once it has a size.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

/**
 * Nothing here handles touch, so the map cannot be panned or zoomed by gestures as AMap's MapView
 * can; only calls on its AMap move the camera.
 */
public class MapView extends View {

    private static final String KEY_CAMERA = "com.amap.api.maps.MapView.camera";
    private static final int BACKGROUND = Color.rgb(236, 234, 226);

    private final AMap mMap;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SparseArray<Drawable> mIcons = new SparseArray<>();
    private boolean mLoaded;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMap = new AMap(this);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Restores the camera saved by onSaveInstanceState, if any.
     */
    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(KEY_CAMERA);
        if (camera != null && camera.length == 3) {
            mMap.cameraTarget = new LatLng(camera[0], camera[1]);
            mMap.cameraZoom = (float) camera[2];
        }
    }

    /** The plain map has nothing to resume. */
    public void onResume() {
    }

    /** The plain map has nothing to pause. */
    public void onPause() {
    }

    /**
     * Deactivates the location source and drops pending callbacks.
     */
    public void onDestroy() {
        mMap.onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDoubleArray(KEY_CAMERA,
                new double[]{mMap.cameraTarget.latitude, mMap.cameraTarget.longitude, mMap.cameraZoom});
    }

    public AMap getMap() {
        return mMap;
    }

    boolean isLoaded() {
        return mLoaded;
    }

    /** Pixels the whole world spans at zoom 0. */
    double tileSize() {
        return 256 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!mLoaded && w > 0 && h > 0) {
            mLoaded = true;
            mMap.onLoaded();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        for (Polyline polyline : mMap.polylines) {
            drawPolyline(canvas, polyline.getOptions());
        }
        for (MarkerOptions marker : mMap.markers) {
            // A marker without an icon is skipped, unlike AMap, which draws its default marker pin
            // for it.
            if (marker.getPosition() != null && marker.getIcon() != null) {
                float[] p = toScreen(marker.getPosition().latitude, marker.getPosition().longitude);
                drawIcon(canvas, marker.getIcon(), p[0], p[1], !marker.isFlat());
            }
        }
        if (mMap.myLocation != null) {
            float[] p = toScreen(mMap.myLocation.getLatitude(), mMap.myLocation.getLongitude());
            float radius = (float) (mMap.myLocation.getAccuracy() / metresPerPixel(mMap.myLocation.getLatitude()));
            mFillPaint.setColor(mMap.myLocationStyle.getRadiusFillColor());
            canvas.drawCircle(p[0], p[1], radius, mFillPaint);
            mLinePaint.setColor(mMap.myLocationStyle.getStrokeColor());
            mLinePaint.setStrokeWidth(1);
            mLinePaint.setPathEffect(null);
            canvas.drawCircle(p[0], p[1], radius, mLinePaint);
            BitmapDescriptor icon = mMap.myLocationStyle.getMyLocationIcon();
            if (icon != null) {
                drawIcon(canvas, icon, p[0], p[1], false);
            } else {
                mFillPaint.setColor(Color.BLUE);
                canvas.drawCircle(p[0], p[1], 8 * getResources().getDisplayMetrics().density, mFillPaint);
            }
        }
    }

    private void drawPolyline(Canvas canvas, PolylineOptions options) {
        List<LatLng> points = options.getPoints();
        if (points.size() < 2) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            float[] p = toScreen(points.get(i).latitude, points.get(i).longitude);
            if (i == 0) {
                path.moveTo(p[0], p[1]);
            } else {
                path.lineTo(p[0], p[1]);
            }
        }
        mLinePaint.setColor(options.getColor());
        mLinePaint.setStrokeWidth(options.getWidth());
        mLinePaint.setPathEffect(options.isDottedLine()
                ? new DashPathEffect(new float[]{options.getWidth(), options.getWidth() * 2}, 0) : null);
        canvas.drawPath(path, mLinePaint);
    }

    /**
     * Upright icons stand on the point; others are centred on it.
     */
    private void drawIcon(Canvas canvas, BitmapDescriptor descriptor, float x, float y, boolean upright) {
        Drawable icon = mIcons.get(descriptor.getResourceId());
        if (icon == null) {
            icon = ContextCompat.getDrawable(getContext(), descriptor.getResourceId());
            mIcons.put(descriptor.getResourceId(), icon);
        }
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : size;
        int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : size;
        int left = (int) (x - w / 2f);
        int top = upright ? (int) (y - h) : (int) (y - h / 2f);
        icon.setBounds(left, top, left + w, top + h);
        icon.draw(canvas);
    }

    private float[] toScreen(double lat, double lng) {
        double world = tileSize() * Math.pow(2, mMap.cameraZoom);
        double x = (AMap.lngToX(lng) - AMap.lngToX(mMap.cameraTarget.longitude)) * world + getWidth() / 2.0;
        double y = (AMap.latToY(lat) - AMap.latToY(mMap.cameraTarget.latitude)) * world + getHeight() / 2.0;
        return new float[]{(float) x, (float) y};
    }

    private double metresPerPixel(double lat) {
        double world = tileSize() * Math.pow(2, mMap.cameraZoom);
        return 2 * Math.PI * 6378137 * Math.cos(Math.toRadians(lat)) / world;
    }
}
