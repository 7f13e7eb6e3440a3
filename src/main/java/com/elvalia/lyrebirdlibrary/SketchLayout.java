/*
 * Shows a row of sketch-mode buttons and a detail panel of seek bars and a color picker, and draws
 * a sketch overlay onto a canvas the host supplies. On the first render for a bitmap, updateSketch
 * uploads the source bitmap as JPEG over OkHttp and parses the SVG reply. Later style changes
 * re-render the cached SVG locally into resultBitmap with a CSS string built from the current
 * colors and widths. drawSketch then places that bitmap once, twice, mirrored or tinted, using
 * translation matrices driven by the X/Y seek bars. Network callbacks reach the listener through
 * mainHandler on the main looper.
 */
package com.elvalia.lyrebirdlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bugsnag.android.Bugsnag;
import com.caverock.androidsvg.RenderOptions;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.elvalia.neurallib.NeuralJNI;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Before any mode button or seek bar is used, the host must call setViewParams, because it creates
 * the matrices the click and seek handlers translate. updateSketch also needs setBitmap,
 * setServerUrl and setOnSketchResponseListener; until they are set it reports onError("").
 */
public class SketchLayout extends RelativeLayout implements View.OnClickListener {

  /**
   * drawSketch sends SINGLE and GLOW down the same drawing path and draws nothing for NONE; the
   * two modes differ only in the colors and widths fed to renderSvg.
   */
  public enum SketchMode {
    NONE,
    SINGLE,
    BW,
    DOUBLE,
    GLOW,
    FLIP,
    GLITCH,
  }

  /**
   * Results from network work are posted through mainHandler, so both callbacks run on the main
   * looper; onSuccess is also called directly from UI handlers after a pure repositioning.
   */
  public interface SketchResponseListener {
    void onSuccess();

    void onError(String msg);
  }

  /**
   * In milliseconds; setAdDuration replaces it only with a non-zero value.
   */
  long adDuration = 10 * 1000;
  String serverUrl;
  SeekBar seekBarX;
  SeekBar seekBarY;
  SeekBar seekBarStrength;

  Context context;
  Activity activity;
  Animation slideInAnimation;
  Animation slideOutAnimation;
  int selectedItemColor;
  int backgroundColor;
  RecyclerView colorRecyclerView;
  ColorPickerAdapter colorAdapter;

  OkHttpClient httpClient;
  Handler mainHandler;
  boolean detailVisible = false;
  /**
   * Rendered sketch, sized like sourceBitmap; drawSketch only blits it, so it changes only when
   * renderSvg runs.
   */
  Bitmap resultBitmap;
  Bitmap sourceBitmap;
  SketchResponseListener responseListener;

  /**
   * Bound to resultBitmap and recreated whenever renderSvg allocates a new bitmap.
   */
  Canvas sketchCanvas;

  Dialog progressDialog;
  AlertDialog errorDialog;

  /**
   * Values do not follow enum order: NONE 0, SINGLE 1, GLOW 2, GLITCH 3, BW 4, DOUBLE 5, FLIP 6.
   */
  private int selectedIndex;

  // for colorPicker
  public String strokeColor = "#ffffff";
  /**
   * These strings are inserted verbatim into the CSS in renderSvg; gradientColors stays "none"
   * unless the picked color string contains a dash.
   */
  public String glowColor = "transparent";
  public String gradientColors = "none";
  /**
   * Tint colors for the two glitch copies, applied with SRC_IN so only the sketch's own pixels
   * take the color.
   */
  public int glitchColorOne;
  public int glitchColorTwo;

  /**
   * Kept as baseStrokeWidth + strokeProgress * scaleFactor; glowWidth is baseGlowWidth +
   * glowProgress * scaleFactor * 6.
   */
  float strokeWidth;
  float glowWidth;
  SketchMode sketchMode = SketchMode.NONE;

  // for svg
  float baseStrokeWidth;
  float baseGlowWidth;
  /**
   * Read from the X-Scale response header (default 1.0); renderSvg divides both widths by it again
   * before writing the CSS.
   */
  float scaleFactor = 1.0f;
  /**
   * Cached parse of the server reply; while non-null, updateSketch re-renders locally instead of
   * uploading again.
   */
  SVG svg;

  int viewWidth;
  int viewHeight;

  /**
   * All four are created in setViewParams and stay null until it runs.
   */
  Matrix originMatrix;
  Matrix mirroredMatrix;
  Matrix glitchMatrix;
  Matrix layerMatrix;
  /**
   * Progress values outlive mode switches, so returning to a mode restores the last strength the
   * user chose.
   */
  int strokeProgress = 0;
  int glowProgress = 25;
  /**
   * Percent offsets where 50 means no shift; each matrix translates by viewWidth * (offsetX - 50)
   * / 100 and likewise for Y.
   */
  int offsetX = 30;
  int offsetY = 50;
  /**
   * Horizontal factor for the glitch copy; 1.02 matches the strength position 15 that GLITCH mode
   * resets to.
   */
  float glitchScale = 1.02f;
  Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Given ADD mode in initView, so the second glitch layer adds its color onto the first where
   * they overlap.
   */
  Paint glitchPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Rebuilt on every drawFlip as a horizontal mirror about the bitmap's center.
   */
  Matrix flipMatrix = new Matrix();

  public SketchLayout(Context context) {
    super(context);
    this.initView(context, null);
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  public SketchLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.initView(context, attrs);
  }

  public SketchLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    this.initView(context, attrs);
  }

  public SketchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.initView(context, attrs);
  }

  /**
   * Dismisses both dialogs so none stays on screen after this view leaves its window.
   */
  @Override protected void onDetachedFromWindow() {
    if (errorDialog.isShowing()) {
      errorDialog.dismiss();
    }

    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }

    super.onDetachedFromWindow();
  }

  /**
   * Shared by all constructors; attrs may be null, and the styled-attribute lookup then returns
   * the defaults, black background and blue highlight.
   */
  private void initView(Context context, AttributeSet attrs) {
    inflate(context, R.layout.sketch_layout, this);

    this.context = context;
    glitchPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));

    // The progress dialog is built once here and reused for every upload.
    progressDialog = createProgressDialog(context);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SketchLayout);
    backgroundColor = a.getColor(R.styleable.SketchLayout_bgColor, Color.BLACK);
    findViewById(R.id.horizontalScrollView_sketch).setBackgroundColor(backgroundColor);
    findViewById(R.id.detail_container_sketch).setBackgroundColor(backgroundColor);

    selectedItemColor = a.getColor(R.styleable.SketchLayout_selectedItemColor, Color.BLUE);

    a.recycle();

    findViewById(R.id.fl_item_none_sketch).setOnClickListener(this);
    findViewById(R.id.fl_item_single_sketch).setOnClickListener(this);
    findViewById(R.id.fl_item_bw_sketch).setOnClickListener(this);
    findViewById(R.id.fl_item_double_sketch).setOnClickListener(this);
    findViewById(R.id.fl_item_glow_sketch).setOnClickListener(this);
    findViewById(R.id.fl_item_glitch_sketch).setOnClickListener(this);
    findViewById(R.id.fl_item_flip_sketch).setOnClickListener(this);
    seekBarX = (SeekBar) findViewById(R.id.seekBar1_sketch);
    seekBarY = (SeekBar) findViewById(R.id.seekBar2_sketch);
    seekBarStrength = (SeekBar) findViewById(R.id.seekBar3_sketch);

    // Starts with NONE highlighted, matching the initial sketchMode.
    findViewById(R.id.fl_item_none_sketch).setBackgroundColor(selectedItemColor);
    findViewById(R.id.iv_item_none_sketch).setVisibility(VISIBLE);

    slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_left);
    slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_right);

    // One listener serves all three bars; it tells them apart by reference against the fields set
    // just above.
    SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
      @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls from onClick arrive with fromUser false and stop here, so
        // resets never trigger a render or a callback.
        if (!fromUser) return;
        if (seekBar == seekBarStrength) {
          // The strength bar means glow width in GLOW, copy spread in GLITCH and stroke width in
          // every other mode.
          if (sketchMode.equals(SketchMode.GLOW)) {
            glowProgress = progress;
            // Example: base stroke 2 gives baseGlowWidth 12; progress 25 at scale 1 gives 12 + 25
            // * 1 * 6 = 162.
            glowWidth = baseGlowWidth + progress * scaleFactor * 6.0f;
          } else if (sketchMode.equals(SketchMode.GLITCH)) {
            // Example: progress 15 gives 1 - (-10/500) = 1.02, progress 25 gives 1.0, progress 75
            // gives 0.9.
            glitchScale = 1f - ((float) (progress - 25) / 500f);
            // With offsetX 30 and glitchScale 1.02 on a 1000-pixel view, x = 1000 * (30 - 51) /
            // 100 = -210.
            glitchMatrix.setTranslate(viewWidth * ((float) (offsetX - glitchScale * 50f) / 100f),
                viewHeight * ((float) (offsetY - 50f) / 100f));
          } else {
            strokeProgress = progress;
            strokeWidth = baseStrokeWidth + progress * scaleFactor;
          }
          // Width changes need the SVG redrawn, unlike moves, which only change matrices.
          updateSketch();
        } else if (seekBar == seekBarX) {
          offsetX = progress;
          // Example: offsetX 30 on a 1000-pixel view gives x = -200; offsetY 50 gives no vertical
          // shift.
          originMatrix.setTranslate(viewWidth * ((float) (offsetX - 50) / 100),
              viewHeight * ((float) (offsetY - 50) / 100));
          glitchMatrix.setTranslate(viewWidth * ((float) (offsetX - glitchScale * 50f) / 100f),
              viewHeight * ((float) (offsetY - 50f) / 100f));
          // Uses 100 - offset so this copy moves opposite to the origin: offsetX 30 puts it at
          // +200 on a 1000-pixel view.
          mirroredMatrix.setTranslate(viewWidth * ((float) (100 - offsetX - 50) / 100),
              viewHeight * ((float) (100 - offsetY - 50) / 100));
          // Only the matrices changed, so no re-render happens; the listener is told so the host
          // redraws with drawSketch.
          responseListener.onSuccess();
        } else if (seekBar == seekBarY) {
          offsetY = progress;
          originMatrix.setTranslate(viewWidth * ((float) (offsetX - 50) / 100),
              viewHeight * ((float) (offsetY - 50) / 100));
          glitchMatrix.setTranslate(viewWidth * ((float) (offsetX - glitchScale * 50f) / 100f),
              viewHeight * ((float) (offsetY - 50f) / 100f));
          mirroredMatrix.setTranslate(viewWidth * ((float) (100 - offsetX - 50) / 100),
              viewHeight * ((float) (100 - offsetY - 50) / 100));
          responseListener.onSuccess();
        }
      }

      @Override public void onStartTrackingTouch(SeekBar seekBar) {
        // Hides everything but the bar being dragged while the finger is down, and fadeInControls
        // undoes it on release.
        fadeOutControls(seekBar);
      }

      @Override public void onStopTrackingTouch(SeekBar seekBar) {
        fadeInControls(seekBar);
      }
    };
    seekBarX.setOnSeekBarChangeListener(listener);
    seekBarY.setOnSeekBarChangeListener(listener);
    seekBarStrength.setOnSeekBarChangeListener(listener);

    // Color Picker
    colorRecyclerView = (RecyclerView) findViewById(R.id.colorRecyclerView_sketch);
    LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
    mLayoutManager.b(LinearLayoutManager.HORIZONTAL);
    colorRecyclerView.setLayoutManager(mLayoutManager);
    colorAdapter =
        new ColorPickerAdapter(new ColorPickerAdapter.ColorSelectionListener() {
          @Override public void onColorSelected(String color) {
            // A string with a dash is treated as a gradient list; any other color clears the
            // gradient.
            if (color.contains("-")) {
              gradientColors = color;
            } else {
              gradientColors = "none";
            }

            // In GLOW the pick sets the glow color and the stroke is forced white; elsewhere it
            // sets the stroke.
            if (sketchMode.equals(SketchMode.GLOW)) {
              strokeColor = "#ffffff";
              glowColor = color;
            } else {
              strokeColor = color;
            }
            updateSketch();
          }

          @Override public void onGlitchColorsSelected(int colorOne, int colorTwo) {
            glitchColorOne = colorOne;
            glitchColorTwo = colorTwo;
            updateSketch();
          }
        }, selectedItemColor);
    colorRecyclerView.setAdapter(colorAdapter);

    // Each of the three builder calls gets 60 seconds, and the pool keeps up to 5 idle connections
    // alive for 60 seconds each.
    httpClient = new OkHttpClient.Builder().a(60, TimeUnit.SECONDS)
        .b(60, TimeUnit.SECONDS)
        .c(60, TimeUnit.SECONDS)
        .connectionPool(new ConnectionPool(5, 60, TimeUnit.SECONDS))
        .a();

    // Show error dialog while there is no Internet connection.
    AlertDialog.Builder builder =
        new AlertDialog.Builder(context, R.style.alertDialogTheme);
    builder.b(R.string.pip_lib_connection_error)
        .a(false)
        .a(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
          // The handler does no work of its own.
          @Override public void onClick(DialogInterface dialog, int which) {

          }
        });
    errorDialog = builder.b();

    // Bound to the context's main looper so the OkHttp callbacks can hand results to UI code.
    mainHandler = new Handler(context.getMainLooper());
  }

  /**
   * Clears the panel background and fades labels and the other two bars to alpha 0 over 150 ms,
   * leaving the dragged bar visible over the image.
   */
  private void fadeOutControls(SeekBar seekFlag) {
    View contactLayout = findViewById(R.id.detail_container_sketch);
    contactLayout.setBackgroundColor(Color.TRANSPARENT);
    findViewById(R.id.textView1_sketch).animate().setDuration(150).alpha(0f).start();
    findViewById(R.id.textView2_sketch).animate().setDuration(150).alpha(0f).start();
    findViewById(R.id.textView3_sketch).animate().setDuration(150).alpha(0f).start();
    if (seekFlag != findViewById(R.id.seekBar1_sketch)) {
      findViewById(R.id.seekBar1_sketch).animate().setDuration(150).alpha(0f).start();
    }
    if (seekFlag != findViewById(R.id.seekBar2_sketch)) {
      findViewById(R.id.seekBar2_sketch).animate().setDuration(150).alpha(0f).start();
    }
    if (seekFlag != findViewById(R.id.seekBar3_sketch)) {
      findViewById(R.id.seekBar3_sketch).animate().setDuration(150).alpha(0f).start();
    }
  }

  /**
   * Mirror of fadeOutControls: restores the panel background and fades the same views back to
   * alpha 1.
   */
  private void fadeInControls(SeekBar seekFlag) {
    View contactLayout = findViewById(R.id.detail_container_sketch);
    contactLayout.setBackgroundColor(backgroundColor);
    findViewById(R.id.textView1_sketch).animate().setDuration(150).alpha(1f).start();
    findViewById(R.id.textView2_sketch).animate().setDuration(150).alpha(1f).start();
    findViewById(R.id.textView3_sketch).animate().setDuration(150).alpha(1f).start();
    if (seekFlag != findViewById(R.id.seekBar1_sketch)) {
      findViewById(R.id.seekBar1_sketch).animate().setDuration(150).alpha(1f).start();
    }
    if (seekFlag != findViewById(R.id.seekBar2_sketch)) {
      findViewById(R.id.seekBar2_sketch).animate().setDuration(150).alpha(1f).start();
    }
    if (seekFlag != findViewById(R.id.seekBar3_sketch)) {
      findViewById(R.id.seekBar3_sketch).animate().setDuration(150).alpha(1f).start();
    }
  }

  /**
   * Tapping a new mode resets its offsets, colors and strength and renders; tapping the mode
   * already active only toggles the detail panel.
   */
  @Override public void onClick(View v) {
    int id = v.getId();
    // Clears every highlight and check icon first, so only the tapped item's are turned back on
    // below.
    findViewById(R.id.fl_item_none_sketch).setBackgroundColor(Color.TRANSPARENT);
    findViewById(R.id.fl_item_single_sketch).setBackgroundColor(Color.TRANSPARENT);
    findViewById(R.id.fl_item_bw_sketch).setBackgroundColor(Color.TRANSPARENT);
    findViewById(R.id.fl_item_double_sketch).setBackgroundColor(Color.TRANSPARENT);
    findViewById(R.id.fl_item_glow_sketch).setBackgroundColor(Color.TRANSPARENT);
    findViewById(R.id.fl_item_glitch_sketch).setBackgroundColor(Color.TRANSPARENT);
    findViewById(R.id.fl_item_flip_sketch).setBackgroundColor(Color.TRANSPARENT);

    findViewById(R.id.iv_item_none_sketch).setVisibility(GONE);
    findViewById(R.id.iv_item_single_sketch).setVisibility(GONE);
    findViewById(R.id.iv_item_bw_sketch).setVisibility(GONE);
    findViewById(R.id.iv_item_double_sketch).setVisibility(GONE);
    findViewById(R.id.iv_item_glow_sketch).setVisibility(GONE);
    findViewById(R.id.iv_item_glitch_sketch).setVisibility(GONE);
    findViewById(R.id.iv_item_flip_sketch).setVisibility(GONE);

    // NONE resets state and hides the panel but does not render; drawSketch draws nothing for this
    // mode.
    if (id == R.id.fl_item_none_sketch) {
      selectedIndex = 0;
      this.sketchMode = SketchMode.NONE;

      offsetX = 30;
      offsetY = 50;

      gradientColors = "none";
      strokeColor = "#ffffff";
      glowColor = "transparent";
      if (colorAdapter != null) {
        colorAdapter.selectPosition(0);

        if (colorRecyclerView != null) {
          colorRecyclerView.a(0);
        }
      }

      // These calls do not reach the change handler's logic, because it ignores changes with
      // fromUser false.
      seekBarX.setProgress(offsetX);
      seekBarY.setProgress(offsetY);

      responseListener.onSuccess();

      findViewById(R.id.fl_item_none_sketch).setBackgroundColor(selectedItemColor);
      findViewById(R.id.iv_item_none_sketch).setVisibility(VISIBLE);

      findViewById(R.id.detail_container_sketch).setVisibility(GONE);
    } else if (id == R.id.fl_item_single_sketch) {
      selectedIndex = 1;

      findViewById(R.id.fl_item_single_sketch).setBackgroundColor(selectedItemColor);
      findViewById(R.id.iv_item_single_sketch).setVisibility(VISIBLE);

      colorAdapter.setModes(false, false);

      // When detailContainer is visible, detailVisible is set true and then false again, so it
      // ends false once the panel is hidden.
      if (sketchMode.equals(SketchMode.SINGLE)) {
        detailVisible = true;
        LinearLayout detailContainer = (LinearLayout) findViewById(R.id.detail_container_sketch);
        if (detailContainer.getVisibility() == GONE) {
          detailContainer.setVisibility(VISIBLE);
          detailContainer.startAnimation(slideInAnimation);
        } else if (detailContainer.getVisibility() == VISIBLE) {
          detailVisible = false;
          detailContainer.setVisibility(GONE);
          detailContainer.startAnimation(slideOutAnimation);
        }
      } else {
        // SINGLE starts the sketch 20% of the view width to the left, since offsetX 30 is 20 below
        // centre.
        offsetX = 30;
        offsetY = 50;

        seekBarStrength.setProgress(strokeProgress);
        strokeWidth = baseStrokeWidth + strokeProgress * scaleFactor;
        // Vertical translation is written as 0, which equals what offsetY 50 would give.
        originMatrix.setTranslate(viewWidth * ((float) (offsetX - 50) / 100), 0);

        gradientColors = "none";
        strokeColor = "#ffffff";
        glowColor = "transparent";
        if (colorAdapter != null) {
          colorAdapter.selectPosition(0);

          if (colorRecyclerView != null) {
            colorRecyclerView.a(0);
          }
        }

        seekBarX.setProgress(offsetX);
        seekBarY.setProgress(offsetY);
        sketchMode = SketchMode.SINGLE;

        updateSketch();
      }
    } else if (id == R.id.fl_item_bw_sketch) {
      // BW starts centred (offsetX 50) with a black stroke and palette position 8, unlike the
      // other modes' white stroke at position 0.
      selectedIndex = 4;

      findViewById(R.id.fl_item_bw_sketch).setBackgroundColor(selectedItemColor);
      findViewById(R.id.iv_item_bw_sketch).setVisibility(VISIBLE);
      colorAdapter.setModes(false, false);

      if (sketchMode.equals(SketchMode.BW)) {
        LinearLayout detailContainer = (LinearLayout) findViewById(R.id.detail_container_sketch);
        if (detailContainer.getVisibility() == GONE) {
          detailVisible = true;
          detailContainer.setVisibility(VISIBLE);
          detailContainer.startAnimation(slideInAnimation);
        } else if (detailContainer.getVisibility() == VISIBLE) {
          detailVisible = false;
          detailContainer.setVisibility(GONE);
          detailContainer.startAnimation(slideOutAnimation);
        }
      } else {
        offsetX = 50;
        offsetY = 50;

        seekBarStrength.setProgress(strokeProgress);
        strokeWidth = baseStrokeWidth + strokeProgress * scaleFactor;
        originMatrix.setTranslate(viewWidth * ((float) (offsetX - 50) / 100), 0);

        gradientColors = "none";
        strokeColor = "#000000";
        glowColor = "transparent";
        if (colorAdapter != null) {
          colorAdapter.selectPosition(8);

          if (colorRecyclerView != null) {
            colorRecyclerView.a(0);
          }
        }

        seekBarX.setProgress(offsetX);
        seekBarY.setProgress(offsetY);
        sketchMode = SketchMode.BW;
        updateSketch();
      }
    } else if (id == R.id.fl_item_double_sketch) {
      selectedIndex = 5;

      findViewById(R.id.fl_item_double_sketch).setBackgroundColor(selectedItemColor);
      findViewById(R.id.iv_item_double_sketch).setVisibility(VISIBLE);

      colorAdapter.setModes(false, false);

      if (sketchMode.equals(SketchMode.DOUBLE)) {
        LinearLayout detailContainer = (LinearLayout) findViewById(R.id.detail_container_sketch);
        if (detailContainer.getVisibility() == GONE) {
          detailVisible = true;
          detailContainer.setVisibility(VISIBLE);
          detailContainer.startAnimation(slideInAnimation);
        } else if (detailContainer.getVisibility() == VISIBLE) {
          detailVisible = false;
          detailContainer.setVisibility(GONE);
          detailContainer.startAnimation(slideOutAnimation);
        }
      } else {
        // DOUBLE starts wider apart: offsetX 20 gives -30% for the first copy and +30% for the
        // mirrored one.
        offsetX = 20;
        offsetY = 50;

        seekBarStrength.setProgress(strokeProgress);
        strokeWidth = baseStrokeWidth + strokeProgress * scaleFactor;
        originMatrix.setTranslate(viewWidth * ((float) (offsetX - 50) / 100), 0);
        mirroredMatrix.setTranslate(viewWidth * ((float) (100 - offsetX - 50) / 100), 0);

        gradientColors = "none";
        strokeColor = "#ffffff";
        glowColor = "transparent";
        if (colorAdapter != null) {
          colorAdapter.selectPosition(0);

          if (colorRecyclerView != null) {
            colorRecyclerView.a(0);
          }
        }

        seekBarX.setProgress(offsetX);
        seekBarY.setProgress(offsetY);
        sketchMode = SketchMode.DOUBLE;

        updateSketch();
      }
    } else if (id == R.id.fl_item_glow_sketch) {
      selectedIndex = 2;

      findViewById(R.id.fl_item_glow_sketch).setBackgroundColor(selectedItemColor);
      findViewById(R.id.iv_item_glow_sketch).setVisibility(VISIBLE);

      // setModes receives (false, true) only here for GLOW and (true, false) only for GLITCH; all
      // other modes pass (false, false).
      colorAdapter.setModes(false, true);

      if (sketchMode.equals(SketchMode.GLOW)) {
        LinearLayout detailContainer = (LinearLayout) findViewById(R.id.detail_container_sketch);
        if (detailContainer.getVisibility() == GONE) {
          detailVisible = true;
          detailContainer.setVisibility(VISIBLE);
          detailContainer.startAnimation(slideInAnimation);
        } else if (detailContainer.getVisibility() == VISIBLE) {
          detailVisible = false;
          detailContainer.setVisibility(GONE);
          detailContainer.startAnimation(slideOutAnimation);
        }
      } else {
        offsetX = 30;
        offsetY = 50;

        // Restores the remembered glow strength and derives glowWidth with the same formula as the
        // seek handler.
        seekBarStrength.setProgress(glowProgress);
        glowWidth = baseGlowWidth + glowProgress * scaleFactor * 6.0f;
        originMatrix.setTranslate(viewWidth * ((float) (offsetX - 50) / 100), 0);

        gradientColors = "none";
        strokeColor = "#ffffff";
        // GLOW's default glow color goes with palette position 5, while the stroke stays white.
        glowColor = "#f961b4";
        if (colorAdapter != null) {
          colorAdapter.selectPosition(5);

          if (colorRecyclerView != null) {
            colorRecyclerView.a(0);
          }
        }

        seekBarX.setProgress(offsetX);
        seekBarY.setProgress(offsetY);
        sketchMode = SketchMode.GLOW;
        updateSketch();
      }
    } else if (id == R.id.fl_item_glitch_sketch) {
      selectedIndex = 3;

      findViewById(R.id.fl_item_glitch_sketch).setBackgroundColor(selectedItemColor);
      findViewById(R.id.iv_item_glitch_sketch).setVisibility(VISIBLE);
      colorAdapter.setModes(true, false);

      if (sketchMode.equals(SketchMode.GLITCH)) {
        LinearLayout detailContainer = (LinearLayout) findViewById(R.id.detail_container_sketch);
        if (detailContainer.getVisibility() == GONE) {
          detailVisible = true;
          detailContainer.setVisibility(VISIBLE);
          detailContainer.startAnimation(slideInAnimation);
        } else if (detailContainer.getVisibility() == VISIBLE) {
          detailVisible = false;
          detailContainer.setVisibility(GONE);
          detailContainer.startAnimation(slideOutAnimation);
        }
      } else {
        offsetX = 30;
        offsetY = 50;

        // Resets the glitch spread and takes the first glitchColors pair as the default tints.
        glitchScale = 1.02f;
        glitchColorOne = ColorPickerAdapter.glitchColors[0][0];
        glitchColorTwo = ColorPickerAdapter.glitchColors[0][1];
        // Position 15 maps to glitchScale 1.02 in the seek handler, matching the value just set;
        // the programmatic call itself does not recompute it.
        seekBarStrength.setProgress(15);
        // Stroke width keeps the remembered strokeProgress even though the strength bar now shows
        // 15.
        strokeWidth = baseStrokeWidth + strokeProgress * scaleFactor;
        originMatrix.setTranslate(viewWidth * ((float) (offsetX - 50) / 100), 0);
        // Same translation as the seek handler with offsetY 50, which makes the vertical part 0.
        glitchMatrix.setTranslate(viewWidth * ((float) (offsetX - glitchScale * 50f) / 100f), 0);

        gradientColors = "none";
        strokeColor = "#ffffff";
        glowColor = "transparent";
        if (colorAdapter != null) {
          colorAdapter.selectPosition(0);

          if (colorRecyclerView != null) {
            colorRecyclerView.a(0);
          }
        }

        seekBarX.setProgress(offsetX);
        seekBarY.setProgress(offsetY);
        sketchMode = SketchMode.GLITCH;
        updateSketch();
      }
    } else if (id == R.id.fl_item_flip_sketch) {
      selectedIndex = 6;

      findViewById(R.id.fl_item_flip_sketch).setBackgroundColor(selectedItemColor);
      findViewById(R.id.iv_item_flip_sketch).setVisibility(VISIBLE);
      colorAdapter.setModes(false, false);

      if (sketchMode.equals(SketchMode.FLIP)) {
        LinearLayout detailContainer = (LinearLayout) findViewById(R.id.detail_container_sketch);
        if (detailContainer.getVisibility() == GONE) {
          detailVisible = true;
          detailContainer.setVisibility(VISIBLE);
          detailContainer.startAnimation(slideInAnimation);
        } else if (detailContainer.getVisibility() == VISIBLE) {
          detailVisible = false;
          detailContainer.setVisibility(GONE);
          detailContainer.startAnimation(slideOutAnimation);
        }
      } else {
        offsetX = 30;
        offsetY = 50;

        gradientColors = "none";
        strokeColor = "#ffffff";
        glowColor = "transparent";
        if (colorAdapter != null) {
          colorAdapter.selectPosition(0);

          if (colorRecyclerView != null) {
            colorRecyclerView.a(0);
          }
        }

        seekBarStrength.setProgress(strokeProgress);
        strokeWidth = baseStrokeWidth + strokeProgress * scaleFactor;
        originMatrix.setTranslate(viewWidth * ((float) (offsetX - 50) / 100), 0);

        seekBarX.setProgress(offsetX);
        seekBarY.setProgress(offsetY);
        sketchMode = SketchMode.FLIP;

        updateSketch();
      }
    }
  }

  public void setBitmap(Bitmap bitmap) {
    // Only stores the reference; a cached svg stays in use until resetSketch clears it.
    this.sourceBitmap = bitmap;
  }

  /**
   * Has an effect only when the panel is visible, and then plays the slide-out animation.
   */
  public void hideDetailContainer() {
    LinearLayout detailContainer = (LinearLayout) findViewById(R.id.detail_container_sketch);
    if (detailContainer.getVisibility() == VISIBLE) {
      detailVisible = false;
      detailContainer.setVisibility(GONE);
      detailContainer.startAnimation(slideOutAnimation);
    }
  }

  /**
   * Must run before any mode button or seek bar is used, since it creates every matrix the
   * handlers translate; it also resets both widths to their base values.
   */
  public void setViewParams(int viewWidth, int viewHeight, float baseStrokeWidth) {
    this.viewWidth = viewWidth;
    this.viewHeight = viewHeight;

    originMatrix = new Matrix();
    originMatrix.setTranslate(viewWidth * ((float) (offsetX - 50) / 100), 0);

    mirroredMatrix = new Matrix();
    mirroredMatrix.setTranslate(viewWidth * ((float) (100 - offsetX - 50) / 100), 0);

    glitchMatrix = new Matrix();
    // With the default offsetX 30 and glitchScale 1.02 the glitch copy starts 21% of the width
    // left, one percent further than the origin copy.
    glitchMatrix.setTranslate(viewWidth * ((float) (offsetX - glitchScale * 50f) / 100f), 0);

    layerMatrix = new Matrix();

    this.baseStrokeWidth = baseStrokeWidth;
    // Glow starts six times wider than the stroke, and progress adds six units per step for the
    // same reason.
    this.baseGlowWidth = baseStrokeWidth * 6.0f;

    strokeWidth = baseStrokeWidth;
    glowWidth = baseGlowWidth;
  }

  public void setServerUrl(String url) {
    this.serverUrl = url;
  }

  public void setOnSketchResponseListener(SketchResponseListener responseListener) {
    this.responseListener = responseListener;
  }

  /**
   * Drops the cached SVG so the next updateSketch uploads sourceBitmap again; in NONE mode nothing
   * happens.
   */
  public void resetSketch() {
    if (sketchMode != SketchMode.NONE) {
      svg = null;
      updateSketch();
    }
  }

  /**
   * Returns true when no ConnectivityManager is available and false only when there is no active
   * network or it is not connected.
   */
  public static boolean isNetworkAvailable(Context context) {
    ConnectivityManager connectivityManager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    boolean connected = true;
    if (connectivityManager != null) {
      NetworkInfo netinfo = connectivityManager.getActiveNetworkInfo();

      if (netinfo == null || !netinfo.isConnected()) {
        connected = false;
      }
    }
    return connected;
  }

  /**
   * Uploads and parses when no SVG is cached, otherwise re-renders the cached SVG; in both cases
   * renderSvg runs on the main looper followed by onSuccess.
   */
  void updateSketch() {
    // When offline and the error dialog is not yet showing, it is shown and the update stops.
    if (!isNetworkAvailable(context) && !errorDialog.isShowing()) {
      errorDialog.show();
      return;
    }

    // Missing inputs are reported as onError with an empty message, after any open progress dialog
    // is dismissed.
    if (sourceBitmap == null
        || sourceBitmap.isRecycled()
        || serverUrl == null
        || serverUrl.isEmpty()
        || responseListener == null) {
      mainHandler.post(new Runnable() {
        @Override public void run() {
          if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
          }
          if (responseListener != null) {
            responseListener.onError("");
          }
        }
      });
      return;
    }

    if (svg == null) {
      if (progressDialog != null && !progressDialog.isShowing()) {
        progressDialog.show();
      }

      RequestBody requestBody = buildRequestBody(sourceBitmap);

      // The URL builder is given "https", the configured server string, the segment "sketch" and
      // the value of NeuralJNI.a().
      HttpUrl serverUrl = new HttpUrl.Builder().a("https").d(this.serverUrl).e("sketch").e(NeuralJNI.a()).c();

      // These defaults are sent when the package lookup throws.
      String packageName = "com.elvalia.unknown";
      String versionName = "unknown";
      try {
        packageName = context.getApplicationContext().getPackageName();
        versionName =
            context.getApplicationContext().getPackageManager().getPackageInfo(packageName, 0).versionName;
      } catch (Exception ignored) {
      }

      // A new random UUID goes in X-Sketch-Token on every upload, together with the app's package
      // name and version.
      Request request = new Request.Builder().url(serverUrl)
          .b("X-Sketch-Token", UUID.randomUUID().toString())
          .b("X-app-name", packageName)
          .b("X-app-version", versionName)
          .a(requestBody)
          .a();

      // Runs asynchronously; every listener call from here is posted to mainHandler rather than
      // made on the callback thread.
      httpClient.newCall(request).enqueue(new Callback() {
        @Override public void onFailure(Call call, final IOException e) {
          if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
          }

          mainHandler.post(new Runnable() {
            @Override public void run() {
              responseListener.onError(e.getMessage());
            }
          });
        }

        @Override public void onResponse(Call call, Response response) {
          if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
          }

          // if date is wrong in phone
          if (response.c() == 213) {
            response.close();
            mainHandler.post(new Runnable() {
              @Override public void run() {
                responseListener.onError(context.getResources().getString(R.string.sketch_datetime_adjust));
              }
            });
            return;
          }

          ResponseBody value = response.h();

          // The body is accepted only when value.a() is present and its text contains "svg", in
          // any case.
          if (value == null
              || value.a() == null
              || !value.a().toString().toLowerCase().contains("svg")) {
            response.close();
            mainHandler.post(new Runnable() {
              @Override public void run() {
                responseListener.onError(context.getResources().getString(R.string.error));
              }
            });
            return;
          }

          try {
            // The scale is read before parsing, and both widths are recomputed with it so the CSS
            // divisions in renderSvg cancel the server's scale.
            scaleFactor = Float.parseFloat(response.header("X-Scale", "1.0"));
            glowWidth = baseGlowWidth + glowProgress * scaleFactor * 6.0f;
            strokeWidth = baseStrokeWidth + strokeProgress * scaleFactor;

            // The parsed SVG is passed the source bitmap's width and height, so renderSvg's output
            // lines up with resultBitmap.
            svg = SVG.a(response.h().d());
            svg.a(sourceBitmap.getWidth());
            svg.b(sourceBitmap.getHeight());

            mainHandler.post(new Runnable() {
              @Override public void run() {
                renderSvg();
                responseListener.onSuccess();
              }
            });
          } catch (SVGParseException e) {
            mainHandler.post(new Runnable() {
              @Override public void run() {
                responseListener.onError(context.getResources().getString(R.string.error));
              }
            });
          }
        }
      });
    } else {
      // With an SVG cached, only a local re-render is needed for color or width changes.
      mainHandler.post(new Runnable() {
        @Override public void run() {
          renderSvg();
          responseListener.onSuccess();
        }
      });
    }
  }

  /**
   * Renders the cached svg into resultBitmap with the current style; needs svg and sourceBitmap
   * non-null.
   */
  private void renderSvg() {
    // The bitmap is allocated at the source size and reused on later renders while that size
    // stays the same.
    if (resultBitmap == null || resultBitmap.isRecycled()
        || resultBitmap.getWidth() != sourceBitmap.getWidth()
        || resultBitmap.getHeight() != sourceBitmap.getHeight()) {
      resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(),
          Bitmap.Config.ARGB_8888);
      sketchCanvas = new Canvas(resultBitmap);
    }
    // Covers a bitmap that was reused but never had a canvas bound to it.
    if (sketchCanvas == null) {
      sketchCanvas = new Canvas(resultBitmap);
    }

    // CLEAR wipes the previous render, so strokes from an older style or width do not remain.
    sketchCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

    RenderOptions renderOptions = new RenderOptions();

    // Example: stroke width 22 at scale 2 gives 11, or 1.1 in GLITCH because of the 0.1 factor;
    // glow width is divided by the scale without that factor.
    String css = "*{stroke:"
        + strokeColor
        + ";fill:"
        + strokeColor
        + ";stroke-width:"
        + strokeWidth / scaleFactor * (sketchMode.equals(SketchMode.GLITCH) ? 0.1f : 1.0f)
        + ";glow-color:"
        + glowColor
        + ";glow-width:"
        + glowWidth / scaleFactor
        + ";gradient-colors:"
        + gradientColors
        + "}";

    renderOptions.a(css);

    // Render failures are reported through Bugsnag, leaving resultBitmap cleared or partly drawn.
    try {
      svg.renderToCanvas(sketchCanvas, renderOptions);
    } catch (Exception e) {
      Bugsnag.notify(e);
    }
  }

  /**
   * Sends the bitmap as a JPEG at quality 90 in a multipart form part named "image" with type
   * "image/jpg".
   */
  private RequestBody buildRequestBody(Bitmap bitmap) {
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
    byte[] byteArray = byteArrayOutputStream.toByteArray();

    RequestBody fileBody = RequestBody.create(MediaType.b("image/jpg"), byteArray);

    return new MultipartBody.Builder().setType(MultipartBody.e).addFormDataPart("image", "someValue.jpg", fileBody).a();
  }

  /**
   * Draws nothing until an SVG has been parsed; canvasMatrix is the host's transform, and each
   * mode prepends its own translation to it.
   */
  public void drawSketch(Canvas canvas, Matrix canvasMatrix) {
    if (svg == null) {
      return;
    }

    switch (sketchMode) {
      case SINGLE:
      case GLOW:
        drawSingle(canvas, canvasMatrix);
        break;
      case DOUBLE:
        drawDouble(canvas, canvasMatrix);
        break;
      case FLIP:
        drawFlip(canvas, canvasMatrix);
        break;
      case GLITCH:
        drawGlitch(canvas, canvasMatrix);
        break;
      case BW:
        drawBlackAndWhite(canvas, canvasMatrix);
        break;
      default:
        break;
    }
  }

  /**
   * Draws resultBitmap once at the origin offset; save and restore keep the host's canvas matrix
   * unchanged afterwards.
   */
  private void drawSingle(Canvas canvas, Matrix canvasMatrix) {
    canvas.save();

    layerMatrix.setConcat(canvasMatrix, originMatrix);

    canvas.concat(layerMatrix);

    if (resultBitmap != null && !resultBitmap.isRecycled()) {
      canvas.drawBitmap(resultBitmap, 0, 0, null);
    }

    canvas.restore();
  }

  /**
   * Draws two tinted copies, the first at originMatrix with glitchColorOne and the second at
   * glitchMatrix with glitchColorTwo, added together by glitchPaint.
   */
  private void drawGlitch(Canvas canvas, Matrix canvasMatrix) {
    canvas.saveLayer(null, glowPaint, Canvas.ALL_SAVE_FLAG);
    // Captured after saveLayer but before any concat, so the second copy can start again from the
    // host's base matrix.
    Matrix tmp = canvas.getMatrix();

    layerMatrix.setConcat(canvasMatrix, originMatrix);

    canvas.concat(layerMatrix);

    if (resultBitmap != null && !resultBitmap.isRecycled()) {
      // Each copy gets its own layer so the SRC_IN fill tints only that copy's pixels and not what
      // lies beneath.
      canvas.saveLayer(null, glowPaint, Canvas.ALL_SAVE_FLAG);
      canvas.drawBitmap(resultBitmap, 0, 0, glowPaint);
      canvas.drawColor(glitchColorOne, PorterDuff.Mode.SRC_IN);
      canvas.restore();
    }

    if (sketchMode.equals(SketchMode.GLITCH)
        && resultBitmap != null
        && !resultBitmap.isRecycled()) {
      layerMatrix.reset();
      layerMatrix.setConcat(canvasMatrix, glitchMatrix);
      // Resetting to tmp first stops glitchMatrix from stacking on top of originMatrix.
      canvas.setMatrix(tmp);
      canvas.concat(layerMatrix);

      canvas.saveLayer(null, glitchPaint, Canvas.ALL_SAVE_FLAG);
      canvas.drawBitmap(resultBitmap, 0, 0, glowPaint);
      canvas.drawColor(glitchColorTwo, PorterDuff.Mode.SRC_IN);
      canvas.restore();
    }

    // Balances the outer saveLayer; the inner layers were each restored in their own block.
    canvas.restore();
  }

  /**
   * Draws resultBitmap once at the origin offset, mirrored left to right about its own center.
   */
  private void drawFlip(Canvas canvas, Matrix canvasMatrix) {
    canvas.save();

    layerMatrix.setConcat(canvasMatrix, originMatrix);

    canvas.concat(layerMatrix);

    if (resultBitmap != null) {
      RectF drawableRect = new RectF(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight());
      // Example: a 400-pixel-wide bitmap is scaled by -1 around x = 200, so it stays in the same
      // place but reversed.
      flipMatrix.setScale(-1, 1, drawableRect.width() / 2, drawableRect.height() / 2);
    }

    if (resultBitmap != null && !resultBitmap.isRecycled()) {
      canvas.drawBitmap(resultBitmap, flipMatrix, null);
    }

    canvas.restore();
  }

  /**
   * Draws the sketch at originMatrix and again at mirroredMatrix; restoring tmp between them keeps
   * the two translations independent.
   */
  private void drawDouble(Canvas canvas, Matrix canvasMatrix) {
    canvas.save();

    Matrix tmp = canvas.getMatrix();

    layerMatrix.setConcat(canvasMatrix, originMatrix);

    canvas.concat(layerMatrix);

    if (resultBitmap != null && !resultBitmap.isRecycled()) {
      canvas.drawBitmap(resultBitmap, 0, 0, null);
    }

    if (sketchMode.equals(SketchMode.DOUBLE)
        && resultBitmap != null
        && !resultBitmap.isRecycled()) {
      layerMatrix.reset();
      layerMatrix.setConcat(canvasMatrix, mirroredMatrix);
      canvas.setMatrix(tmp);
      canvas.concat(layerMatrix);

      canvas.drawBitmap(resultBitmap, 0, 0, null);
    }

    canvas.restore();
  }

  /**
   * Paints the whole canvas white before the sketch. A white stroke is switched to black in
   * strokeColor, which applies on the next renderSvg because resultBitmap is already drawn.
   */
  private void drawBlackAndWhite(Canvas canvas, Matrix canvasMatrix) {
    canvas.drawColor(Color.WHITE);
    if (strokeColor.equals("#ffffff")) {
      strokeColor = "#000000";
    }
    drawSingle(canvas, canvasMatrix);
  }

  /**
   * Not cancelable, with a transparent window so only the layout's progress indicator shows.
   */
  private Dialog createProgressDialog(Context context) {
    Dialog dialog = new Dialog(context);
    dialog.setContentView(R.layout.dialog_circular_progressbar);
    Window window = dialog.getWindow();
    if (window != null) {
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    dialog.setCancelable(false);
    return dialog;
  }

  public SketchMode getSketchMode() {
    return sketchMode;
  }

  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  /**
   * A value of 0 is ignored and leaves the previous duration in place.
   */
  public void setAdDuration(long ms) {
    if (ms != 0) {
      adDuration = ms;
    }
  }
}
