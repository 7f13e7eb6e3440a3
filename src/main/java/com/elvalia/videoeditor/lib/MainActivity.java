/*
 * Runs the video editor screen. It reads a video or image URI from the launching intent, loads it
 * into the shared StateHolder, and keeps a preview surface, timelines, sticker and text layers and
 * a set of tool panels matched to that state. User actions in panels and timelines are written
 * into StateHolder. StateHolder's LiveData event streams, observed once the square layout has been
 * measured, carry changes back to the PlayerViewModel, the surface and the timelines. ViewSwitcher
 * picks the visible panel, and each switch sets the player's repeat mode. Saving builds an
 * FFmpegConfig from the state, starts a save service and opens SaveVideoActivity, whose result can
 * finish the screen or start the save again.
 */
package com.elvalia.videoeditor.lib;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.elvalia.adlib.BannerHelper;
import com.elvalia.adlib.InterstitialAdManager;
import com.elvalia.adlib.NativeAdDialog;
import com.elvalia.billinglib.BillingManager;
import com.elvalia.billinglib.PurchaseResult;
import com.elvalia.billinguilib.events.SubscriptionLaunchType;
import com.elvalia.billinguilib.fragment.OnBoardingStrategy;
import com.elvalia.billinguilib.fragment.SubscriptionConfig;
import com.elvalia.billinguilib.fragment.SubscriptionFragment;
import com.elvalia.canvastext.CanvasTextView;
import com.elvalia.canvastext.DecorateView;
import com.elvalia.canvastext.TextCanvasRenderer;
import com.elvalia.common.AdPolicy;
import com.elvalia.dialogslib.basic.BasicActionDialogConfig;
import com.elvalia.dialogslib.basic.BasicActionDialogListener;
import com.elvalia.dialogslib.nativeadbasic.BasicNativeAdActionBottomDialogFragment;
import com.elvalia.dialogslib.nativeadbasic.NativeAdViewModel;
import com.elvalia.dialogslib.pickeroptionsdialog.PickerOptionsDialog;
import com.elvalia.dialogslib.pickeroptionsdialog.PickerOptionsDialogListener;
import com.elvalia.pattern.PatternPanelHelper;
import com.elvalia.sticker.StickerView;
import com.elvalia.videoeditor.lib.arch.data.MediaItem;
import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData;
import com.elvalia.videoeditor.lib.arch.data.statemanager.StateHolder;
import com.elvalia.videoeditor.lib.arch.data.statemanager.event.AudioModifyEvent;
import com.elvalia.videoeditor.lib.arch.data.statemanager.event.StickerModifyEvent;
import com.elvalia.videoeditor.lib.arch.data.statemanager.event.SurfaceModifyEvent;
import com.elvalia.videoeditor.lib.arch.data.statemanager.event.TextModifyEvent;
import com.elvalia.videoeditor.lib.arch.data.statemanager.event.VideoModifyEvent;
import com.elvalia.videoeditor.lib.arch.data.statemanager.helper.VideoParamValidator;
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.AspectRatio;
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.BackgroundType;
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.StickerModel;
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.TextModel;
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoParams;
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoRendererParams;
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoType;
import com.elvalia.videoeditor.lib.arch.data.video.VideoDataSource;
import com.elvalia.videoeditor.lib.arch.data.video.metadata.VideoDataProviderDelegator;
import com.elvalia.videoeditor.lib.arch.ffmpeg.FFmpegConfig;
import com.elvalia.videoeditor.lib.arch.ffmpeg.command.FfmpegCommands;
import com.elvalia.videoeditor.lib.arch.ffmpeg.converter.ImageVideoConverter;
import com.elvalia.videoeditor.lib.arch.ffmpeg.executor.FFmpegExecutor;
import com.elvalia.videoeditor.lib.arch.ffmpeg.executor.FFmpegResult;
import com.elvalia.videoeditor.lib.arch.ffmpeg.executor.listener.AudioProgressListener;
import com.elvalia.videoeditor.lib.arch.ffmpeg.shell.ShellCommandHolder;
import com.elvalia.videoeditor.lib.arch.ffmpeg.shell.ShellScriptRunner;
import com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.DraggableLayout;
import com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.ScrollSyncManager;
import com.elvalia.videoeditor.lib.arch.library.ui.rangeview.Direction;
import com.elvalia.videoeditor.lib.arch.service.SaveServiceController;
import com.elvalia.videoeditor.lib.arch.service.notification.SaveNotifier;
import com.elvalia.videoeditor.lib.arch.ui.audiocrop.AudioCropBottomSheetDialog;
import com.elvalia.videoeditor.lib.arch.ui.audioselection.AudioSelectionBottomSheetDialog;
import com.elvalia.videoeditor.lib.arch.ui.listener.error.ErrorPresenter;
import com.elvalia.videoeditor.lib.arch.ui.listener.error.ErrorPresenter.ErrorInfo;
import com.elvalia.videoeditor.lib.arch.ui.main.InitializationViewState;
import com.elvalia.videoeditor.lib.arch.ui.main.MainViewMapper;
import com.elvalia.videoeditor.lib.arch.ui.main.MainViewModel;
import com.elvalia.videoeditor.lib.arch.ui.main.MainViewState;
import com.elvalia.videoeditor.lib.arch.ui.main.ViewKey;
import com.elvalia.videoeditor.lib.arch.ui.main.ViewSwitcher;
import com.elvalia.videoeditor.lib.arch.ui.main.analytics.AnalyticsEvents;
import com.elvalia.videoeditor.lib.arch.ui.main.saveoptions.SaveVideoOptionsDialog;
import com.elvalia.videoeditor.lib.arch.ui.main.views.edittimeline.EditTimelineView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.maincontrollerview.MainControllerView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videoalignmentview.VideoAlignment;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videoalignmentview.VideoAlignmentView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videoaspectratioview.VideoAspectRatioView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videoaudiocombinerview.VideoAudioMainTimelineView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videoblurview.VideoBlurView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videocropview.CropResult;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videocropview.VideoCropView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videofilterview.VideoFilterView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videolabelview.VideoTextView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videopatternview.VideoPatternView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videospeedview.VideoSpeedView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videostickerview.VideoStickerView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videovolumeview.VideoVolumeView;
import com.elvalia.videoeditor.lib.arch.ui.player.PlayerViewModel;
import com.elvalia.videoeditor.lib.arch.ui.player.video.VideoControllerListener;
import com.elvalia.videoeditor.lib.arch.ui.player.video.VideoDurationChangeEvent;
import com.elvalia.videoeditor.lib.arch.ui.save.SaveVideoActivity;
import com.elvalia.videoeditor.lib.arch.ui.videosurface.VideoSurfaceView;
import com.elvalia.videoeditor.lib.arch.ui.videosurface.VideoSurfaceViewFactory;
import com.elvalia.videoeditor.lib.arch.util.bugnotifier.BugReporter;
import com.elvalia.videoeditor.lib.arch.util.curve.CurveItem;
import com.elvalia.videoeditor.lib.arch.util.databinding.StickerUtilsKt;
import com.elvalia.videoeditor.lib.arch.util.databinding.ViewUtilsKt;
import com.elvalia.videoeditor.lib.arch.util.file.ImageFileHelper;
import com.elvalia.videoeditor.lib.arch.util.file.UriPathResolver;
import com.elvalia.videoeditor.lib.arch.util.helper.ErrorDialogHelper;
import com.elvalia.videoeditor.lib.arch.util.helper.VideoPicker;
import com.elvalia.videoeditor.lib.binding.MainViewBinding;
import com.elvalia.videoeditor.lib.util.MediaFileUtils;
import net.elvalia.stickerkeyboardlib.StickerKeyboard;
import net.elvalia.stickerkeyboardlib.util.display.DisplayUtils;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Random;

import kotlin.Unit;

/**
 * Receives three kinds of callbacks. The audio picker reports the chosen track, the save options
 * dialog reports a save or upgrade choice, and the player reports play, pause and playback end;
 * onCreate registers this activity as one of the player's listeners.
 */
public class MainActivity extends AppCompatActivity implements AudioSelectionBottomSheetDialog.AudioSelectionListener, SaveVideoOptionsDialog.ActionListener, VideoControllerListener {

    /**
     * Raw value of the "uri" extra; onCreate parses it into videoUri, which becomes the first
     * media item fetched.
     */
    String uriString;
    Uri videoUri;
    /**
     * Read from the "containsAudio" extra, with true as the default when the extra is absent.
     */
    boolean containsAudio;
    /**
     * Created only inside the first global layout callback, so it stays null until the square
     * layout has been measured. startSave and the rotate and flip handlers check for null before
     * using it.
     */
    VideoSurfaceView videoSurface;
    MainViewBinding binding;
    PlayerViewModel playerViewModel;
    /**
     * Holds the screen state observed in onCreate (view state and initialization state). It is
     * also asked for the pro flag and the video quality when a save starts.
     */
    private MainViewModel viewModel;
    /**
     * Built with NewInstanceFactory. It gets a native ad only when AdPolicy reports the user is
     * not ad-free, and onPurchaseResult clears that ad after a purchase.
     */
    NativeAdViewModel nativeAdViewModel;
    /**
     * Created lazily by initBanner, only for non-pro view states; destroyed in onDestroy or after
     * a completed purchase.
     */
    BannerHelper bannerHelper;
    /**
     * Kept so that dismissAudioDialog can close the same picker instance that onMusicRequested or
     * onAddAudioClicked showed. Each of those two handlers replaces it with a fresh instance.
     */
    private DialogFragment audioSelectionDialog;

    // stickers and texts
    int textGridContainerId = R.id.text_grid_fragment_container;
    /**
     * Assigned near the end of onCreate. onSaveInstanceState, onRestoreInstanceState and
     * onBackPressed create a new renderer when they find this field null, before they use it.
     */
    TextCanvasRenderer textCanvasRenderer;

    /**
     * Built from the binding by MainViewMapper; every panel switch is reported back through
     * onViewChanged.
     */
    ViewSwitcher viewSwitcher;

    /**
     * Built once per activity and reused each time showExitDialog opens the confirmation. The
     * dialog's listener finishes the activity on the primary action and ignores the secondary one.
     */
    private final BasicActionDialogConfig exitDialogConfig = new BasicActionDialogConfig(
            R.string.eye_really_exit,
            null,
            R.string.yes,
            R.color.colorBlack,
            R.color.colorWhite,
            android.R.string.cancel,
            null,
            null,
            null,
            true,
            true
    );

    /**
     * Sets up the screen in this order: window flags, layout binding, StateHolder, view models,
     * the layout-time surface and state observers, player listeners, and the first media fetch.
     * Next come every panel and timeline listener, and finally the text views, which are restored
     * only when there is saved state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, because adding a window
        // feature after content is set throws. That is why it comes before the data binding call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // Initialized before any observer is attached or any media is fetched, because both go
        // through its static event streams and its video parameter list.
        StateHolder.initialize();

        // Runs the command from ShellCommandHolder once per activity creation, before any media
        // loading starts.
        ShellScriptRunner.runScript(ShellCommandHolder.getUlimitCommand());

        // get parameters.
        Intent intent = getIntent();
        // The extra holds the URI as a string; the next lines parse it, and it is later handed to
        // fetchVideo together with the finishing error presenter.
        uriString = intent.getStringExtra("uri");
        containsAudio = intent.getBooleanExtra("containsAudio", true);
        videoUri = Uri.parse(uriString);

        // Both view models come from this activity's ViewModelStore, so they survive configuration
        // changes as long as the activity's store does.
        playerViewModel = ViewModelProviders.of(this).get(PlayerViewModel.class);
        viewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        nativeAdViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(NativeAdViewModel.class);
        // Ad-free users never get a native ad attached to the shared NativeAdViewModel.
        if (!AdPolicy.isAdFree(this)) {
            nativeAdViewModel.setNativeAd(new NativeAdDialog(this, -1));
        }

        // The surface size depends on the square layout's measured width, which is zero before the
        // first layout pass. So surface creation and every StateHolder observer wait for this
        // callback.
        binding.squareLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    // Wait that the view is layout before using width and height
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so the body runs once. Later layout passes would otherwise
                        // create another surface and register every observer again.
                        binding.squareLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // The measured width is passed as the size argument. onSurfaceReady runs
                        // only after the container that receives the new surface has itself been
                        // laid out.
                        setupSurface(binding.squareLayout.getMeasuredWidth(), this::onSurfaceReady);

                        // Observers are tied to the activity lifecycle and registered after
                        // setupSurface. This matters for the videoSurface method reference further
                        // down: Java evaluates its receiver when the reference is created, so a
                        // null surface would throw there.
                        StateHolder.getVideoModifyEvent().observe(MainActivity.this, this::onVideoEvent);

                        StateHolder.getSurfaceModifyEvent().observe(MainActivity.this, this::onSurfaceEvent);

                        StateHolder.getAudioModifyEvent().observe(MainActivity.this, this::onAudioEvent);

                        StateHolder.getStickerModifyEvent().observe(MainActivity.this, this::onStickerEvent);

                        StateHolder.getTextModifyEvent().observe(MainActivity.this, this::onTextEvent);

                        // Each change of the current video parameters is applied straight to the
                        // preview surface.
                        StateHolder.getCurrentVideoParamObservable().observe(MainActivity.this, videoSurface::setCurrentVideoParam);

                    }

                    /**
                     * On Surface View is laid out and ready to play the video.
                     */
                    private void onSurfaceReady() {
                        // Tells the view model the surface is ready; the arrival of the first
                        // video separately calls markInitialized.
                        viewModel.setInitialized();
                    }

                    private void onVideoEvent(VideoModifyEvent videoEvent) {

                        // The player receives every video event first, whatever its type; the
                        // branches below then update only the controller and the edit timeline.
                        playerViewModel.handleVideoModifyEvent(videoEvent);

                        if (videoEvent instanceof VideoModifyEvent.Added) {
                            VideoModifyEvent.Added added = (VideoModifyEvent.Added) videoEvent;

                            int addedIndex = added.getAddedIndex();
                            VideoDataSource videoDataSource = added.getVideoDataSource();

                            // The controller and the edit timeline both insert at the same index,
                            // which keeps their item positions aligned with StateHolder's video
                            // list.
                            binding.controllerView.loadVideo(addedIndex, videoDataSource);
                            binding.timelineView.addVideoDataSource(addedIndex, videoDataSource);
                            // A list size of one means this was the first video, so initialization
                            // is marked once media exists. Later additions do not touch it.
                            if (StateHolder.getVideoParamList().size() == 1) {
                                viewModel.markInitialized();
                            }

                        } else if (videoEvent instanceof VideoModifyEvent.Updated) {
                            VideoModifyEvent.Updated videoUpdated = (VideoModifyEvent.Updated) videoEvent;

                            int updatedIndex = videoUpdated.getUpdatedIndex();
                            VideoDataSource videoDataSource = videoUpdated.getVideoDataSource();
                            // Only the controller is refreshed on update; the edit timeline is
                            // left unchanged here.
                            binding.controllerView.updateVideo(updatedIndex, videoDataSource);

                        } else if (videoEvent instanceof VideoModifyEvent.Moved) {
                            VideoModifyEvent.Moved videoMoved = (VideoModifyEvent.Moved) videoEvent;

                            int fromPosition = videoMoved.getFromPosition();
                            int toPosition = videoMoved.getToPosition();

                            // The controller receives the source and target positions of the moved
                            // clip.
                            binding.controllerView.setRange(fromPosition, toPosition);

                        } else if (videoEvent instanceof VideoModifyEvent.Removed) {
                            VideoModifyEvent.Removed videoRemoved = (VideoModifyEvent.Removed) videoEvent;

                            int removedPosition = videoRemoved.getRemovedPosition();

                            binding.controllerView.removeVideo(removedPosition);
                            binding.timelineView.removeItem(videoRemoved.getRemovedPosition());

                            // Removing the last video resets initialization, which mirrors the
                            // size-one check on addition.
                            if (StateHolder.getVideoParamList().isEmpty()) {
                                viewModel.resetInitialized();
                            }

                        } else if (videoEvent instanceof VideoModifyEvent.SpeedChanged) {
                            VideoModifyEvent.SpeedChanged speedChanged = (VideoModifyEvent.SpeedChanged) videoEvent;
                            // The timeline is notified only when the event asks for it. It always
                            // uses StateHolder's current track index, not an index carried by the
                            // event.
                            if (speedChanged.getUpdateUI()) {
                                binding.controllerView.getTimelineView().notifyVideoSpeedChanged(StateHolder.getCurrentTrackIndex(), speedChanged.getVideoDataSource());
                            }
                        }
                    }

                    // Maps each surface event subtype to one setter on the preview surface:
                    // alignment, blur, color, pattern, filter, pattern intensity or aspect ratio.
                    // Any other subtype is ignored.
                    private void onSurfaceEvent(SurfaceModifyEvent surfaceEvent) {
                        if (surfaceEvent instanceof SurfaceModifyEvent.AlignmentChanged) {
                            videoSurface.setVideoAlignment(((SurfaceModifyEvent.AlignmentChanged) surfaceEvent).getVideoAlignment());
                        } else if (surfaceEvent instanceof SurfaceModifyEvent.BlurLevelChanged) {
                            videoSurface.setBlurLevel(((SurfaceModifyEvent.BlurLevelChanged) surfaceEvent).getBlurLevel());
                        } else if (surfaceEvent instanceof SurfaceModifyEvent.ColorChanged) {
                            videoSurface.setBackgroundRenderColor(((SurfaceModifyEvent.ColorChanged) surfaceEvent).getColor());
                        } else if (surfaceEvent instanceof SurfaceModifyEvent.PatternChanged) {
                            videoSurface.setBackgroundPatternBitmap(((SurfaceModifyEvent.PatternChanged) surfaceEvent).getBitmapPattern());
                        } else if (surfaceEvent instanceof SurfaceModifyEvent.FilterChanged) {
                            videoSurface.setCurveFilter(((SurfaceModifyEvent.FilterChanged) surfaceEvent).getFilterPatternItem());
                        } else if (surfaceEvent instanceof SurfaceModifyEvent.PatternIntensityChanged) {
                            videoSurface.setBackgroundPatternIntensity(((SurfaceModifyEvent.PatternIntensityChanged) surfaceEvent).getPatternIntensity());
                        } else if (surfaceEvent instanceof SurfaceModifyEvent.AspectRatioChanged) {
                            videoSurface.setAspectRatio(((SurfaceModifyEvent.AspectRatioChanged) surfaceEvent).getAspectRatio());
                        }
                    }

                    // Forwards audio edits to the player with the row and list indices the event
                    // carries. A move passes both the old pair and the new pair so the player can
                    // relocate the clip.
                    private void onAudioEvent(AudioModifyEvent audioEvent) {
                        if (audioEvent instanceof AudioModifyEvent.AudioAdded) {
                            AudioModifyEvent.AudioAdded audioAddedEvent = (AudioModifyEvent.AudioAdded) audioEvent;

                            AudioData audioData = audioAddedEvent.getAudioData();
                            int rowIndex = audioAddedEvent.getRowIndex();
                            int listIndex = audioAddedEvent.getListIndex();

                            playerViewModel.addAudio(audioData, rowIndex, listIndex);

                        } else if (audioEvent instanceof AudioModifyEvent.AudioUpdated) {
                            AudioModifyEvent.AudioUpdated audioUpdatedEvent = (AudioModifyEvent.AudioUpdated) audioEvent;

                            AudioData audioData = audioUpdatedEvent.getAudioData();
                            int rowIndex = audioUpdatedEvent.getRowIndex();
                            int listIndex = audioUpdatedEvent.getListIndex();

                            playerViewModel.updateAudio(audioData, rowIndex, listIndex);

                        } else if (audioEvent instanceof AudioModifyEvent.AudioRemoved) {
                            AudioModifyEvent.AudioRemoved audioRemovedEvent = (AudioModifyEvent.AudioRemoved) audioEvent;

                            AudioData audioData = audioRemovedEvent.getAudioData();
                            int rowIndex = audioRemovedEvent.getRowIndex();
                            int listIndex = audioRemovedEvent.getListIndex();

                            playerViewModel.removeAudio(audioData, rowIndex, listIndex);

                        } else if (audioEvent instanceof AudioModifyEvent.AudioMoved) {
                            AudioModifyEvent.AudioMoved audioMoved = (AudioModifyEvent.AudioMoved) audioEvent;

                            AudioData audioData = audioMoved.getAudioData();
                            int oldRowIndex = audioMoved.getOldRowIndex();
                            int oldListIndex = audioMoved.getOldListIndex();
                            int newRowIndex = audioMoved.getNewRowIndex();
                            int newListIndex = audioMoved.getNewListIndex();

                            playerViewModel.moveAudio(audioData, oldRowIndex, oldListIndex, newRowIndex, newListIndex);
                        }
                    }

                    // Keeps the player's sticker list and the sticker panel in step. Range changes
                    // and selection also seek the player to the sticker's start time, so the
                    // preview shows the moment the sticker first appears.
                    private void onStickerEvent(StickerModifyEvent stickerEvent) {
                        if (stickerEvent instanceof StickerModifyEvent.StickerAdded) {
                            StickerModel stickerModel = ((StickerModifyEvent.StickerAdded) stickerEvent).getStickerModel();

                            playerViewModel.addSticker(stickerModel);

                            binding.stickerView.addSticker(stickerModel);


                        } else if (stickerEvent instanceof StickerModifyEvent.StickerRemoved) {
                            StickerModel stickerModel = ((StickerModifyEvent.StickerRemoved) stickerEvent).getStickerModel();

                            playerViewModel.removeSticker(stickerModel);

                            binding.stickerView.removeSticker(stickerModel);

                        } else if (stickerEvent instanceof StickerModifyEvent.StickerRangeChanged) {
                            StickerModel stickerModel = ((StickerModifyEvent.StickerRangeChanged) stickerEvent).getStickerModel();

                            playerViewModel.updateSticker(stickerModel);
                            playerViewModel.seekTo(stickerModel.getStartTime());

                        } else if (stickerEvent instanceof StickerModifyEvent.StickerSelect) {
                            StickerModel stickerModel = ((StickerModifyEvent.StickerSelect) stickerEvent).getStickerModel();
                            // Raising the sticker's view makes it draw above the other stickers
                            // and texts that share its parent frame.
                            stickerModel.getStickerView().bringToFront();

                            playerViewModel.seekTo(stickerModel.getStartTime());

                        } else if (stickerEvent instanceof StickerModifyEvent.RemoveAll) {

                            playerViewModel.clearStickers();

                            binding.stickerView.clearStickers();

                        } else if (stickerEvent instanceof StickerModifyEvent.TimelineChanged) {
                            // TimelineChanged replaces both lists wholesale; the panel also
                            // receives the new timeline duration together with the list.
                            List<StickerModel> stickerList =
                                    ((StickerModifyEvent.TimelineChanged) stickerEvent).getStickerList();
                            long timelineDuration =
                                    ((StickerModifyEvent.TimelineChanged) stickerEvent).getTimelineDuration();

                            playerViewModel.setStickers(stickerList);

                            binding.stickerView.setStickers(timelineDuration, stickerList);
                        }
                    }

                    // Same pattern as stickers: the player's text list and the text panel change
                    // together, and range changes and selection seek to the text's start time.
                    private void onTextEvent(TextModifyEvent textEvent) {

                        if (textEvent instanceof TextModifyEvent.TextAdded) {
                            TextModel textModel = ((TextModifyEvent.TextAdded) textEvent).getTextModel();

                            playerViewModel.addText(textModel);

                            binding.labelView.addText(textModel);

                        } else if (textEvent instanceof TextModifyEvent.TextRemoved) {
                            TextModel textModel = ((TextModifyEvent.TextRemoved) textEvent).getTextModel();

                            playerViewModel.removeText(textModel);

                            binding.labelView.removeText(textModel);

                        } else if (textEvent instanceof TextModifyEvent.TextRangeChanged) {
                            TextModel textModel = ((TextModifyEvent.TextRangeChanged) textEvent).getTextModel();

                            playerViewModel.updateText(textModel);
                            playerViewModel.seekTo(textModel.getStartTime());

                        } else if (textEvent instanceof TextModifyEvent.TextSelect) {
                            TextModel textModel = ((TextModifyEvent.TextSelect) textEvent).getTextModel();

                            playerViewModel.seekTo(textModel.getStartTime());

                            // The selected text's view is raised above its siblings after the
                            // seek.
                            textModel.getTextView().bringToFront();
                        } else if (textEvent instanceof TextModifyEvent.RemoveAll) {

                            playerViewModel.clearTexts();

                            binding.labelView.clearTexts();
                        } else if (textEvent instanceof TextModifyEvent.TimelineChanged) {
                            List<TextModel> textList =
                                    ((TextModifyEvent.TimelineChanged) textEvent).getTextList();
                            long timelineDuration =
                                    ((TextModifyEvent.TimelineChanged) textEvent).getTimelineDuration();

                            playerViewModel.setTexts(textList);

                            binding.labelView.setTextItems(timelineDuration, textList);
                        }
                    }

                }
        );


        /**
         * attach this activity and the editing views to the player view model.
         * */
        playerViewModel.addVideoControllerListener(this);
        // Besides the activity itself, the timeline view, sticker panel, text panel and crop view
        // all receive the same player callbacks.
        playerViewModel.addVideoControllerListener(binding.controllerView.getTimelineView());
        playerViewModel.addVideoControllerListener(binding.stickerView);
        playerViewModel.addVideoControllerListener(binding.labelView);
        playerViewModel.addVideoControllerListener(binding.cropView);

        /**
         * Fetching video data and setting player params first time.
         * */
        fetchVideo(videoUri, this::showFinishingError);

        /**
         * Rendering global state changes.
         * */
        viewModel.getViewState().observe(this, this::onMainViewState);

        // Initialization state is delivered by onInitializationState to both the controller view
        // and the binding.
        viewModel.getInitializationState().observe(this, this::onInitializationState);

        this.viewSwitcher = MainViewMapper.createViewMap(binding);

        // onViewChanged runs on every panel switch; it is where the player's repeat mode follows
        // the visible panel.
        this.viewSwitcher.setViewChangeListener(this::onViewChanged);

        binding.header.setOnClickListener(this::onHeaderClicked);

        binding.backImage.setOnClickListener(this::onBackImageClicked);

        binding.toolsLayout.setOnClickListener(this::onToolsLayoutClicked);

        binding.iconImage.setOnClickListener(this::onIconImageClicked);

        binding.titleText.setOnClickListener(this::onTitleClicked);

        // These timeline callbacks are Kotlin function types, which is why their handlers return
        // Unit.INSTANCE.
        binding.controllerView.getTimelineView().setOnUserSeekVideoListener(this::onUserSeek);

        binding.controllerView.getTimelineView().setOnUserInterceptByScroll(this::onScrollIntercept);

        binding.controllerView.getTimelineView().setOnAddNewAudioClicked(this::onAddAudioClicked);

        binding.controllerView.getTimelineView().setOnAddNewVideoClicked(this::onAddVideoClicked);

        binding.controllerView.getTimelineView().setOnAudioEditingDoneClicked(this::onAudioEditingDone);

        binding.controllerView.getTimelineView().setOnAudioHelpClicked(this::onAudioHelpClicked);

        binding.controllerView.getTimelineView().setVideoItemClickedListener(this::onVideoItemClicked);

        // Drag and drop on the audio tracks. Starting a drag pauses playback, and each edit casts
        // the item to AudioData and writes it into StateHolder with track and position indices.
        // The activity's audio observer is what forwards audio events on to the player.
        binding.controllerView.getTimelineView().setOnMediaItemPositionChangeListener(new DraggableLayout.OnMediaItemPositionChangeListener() {
            @Override
            public void onDragStart() {
                playerViewModel.pause();
            }

            @Override
            public void onItemRemoved(MediaItem mediaItem, int curIndex, int position) {
                StateHolder.removeAudio((AudioData) mediaItem, curIndex, position);
            }

            @Override
            public void onItemAdded(MediaItem mediaItem, int curIndex, int position) {
                StateHolder.addAudio((AudioData) mediaItem, curIndex, position);
            }

            @Override
            public void onItemMoved(MediaItem mediaItem, int oldTrackIndex, int oldIndex, int newTrackIndex, int newIndex) {
                StateHolder.moveAudio((AudioData) mediaItem, oldTrackIndex, oldIndex, newTrackIndex, newIndex);
            }

            @Override
            public void onItemResized(MediaItem updatedItem, int curTrackIndex, int curIndex) {
                StateHolder.updateAudio((AudioData) updatedItem, curTrackIndex, curIndex);
            }
        });

        binding.controllerView.getTimelineView().setOnMediaItemClickedListener(this::onMediaItemClicked);

        // Each tool button preloads its panel with the current track's values and opens it through
        // viewSwitcher. Most return early when StateHolder has no current video parameters. Rotate
        // and flip check only the surface; sticker, text, music and ratio do not check.
        binding.controllerView.setMainControllerViewListener(new MainControllerView.MainControllerViewListener() {
            @Override
            public void onCropRequested() {

                if (StateHolder.isCurrentVideoParamEmpty()) {
                    return;
                }

                // Cropping works on the track that StateHolder marks as current.
                VideoParams currentVideoParams = StateHolder.getVideoParam(StateHolder.getCurrentTrackIndex());
                binding.cropView.bindVideoParams(currentVideoParams);

                // The start is read before the reset below and passed to updateVideoParam with the
                // widened parameters.
                long oldTrackStartDuration = currentVideoParams.getVideoDataSource().getStartDuration();

                // The clip is widened to its full length before the cropper opens. For example, a
                // clip trimmed to 2000–5000 ms of a 10000 ms file becomes 0–10000 ms, and 2000 is
                // passed as the old start.
                currentVideoParams.getVideoDataSource().setStartDuration(0);
                currentVideoParams.getVideoDataSource().setEndDuration(
                        currentVideoParams.getVideoDataSource().getVideoTotalDuration()
                );

                StateHolder.updateVideoParam(currentVideoParams, oldTrackStartDuration);

                viewSwitcher.showView(ViewKey.KEY_VIEW_VIDEO_CROPPER);
            }

            @Override
            public void onAlignmentRequested() {
                if (StateHolder.isCurrentVideoParamEmpty()) {
                    return;
                }
                // The alignment panel gets the current track's orientation and alignment plus the
                // global aspect ratio.
                VideoRendererParams videoSurfaceParams = StateHolder.getCurrentVideoParam().getVideoSurfaceParams();

                binding.alignmentView.setAlignmentParams(videoSurfaceParams.getAlignmentOrientation(), videoSurfaceParams.getVideoAlignment(), StateHolder.getAspectRatio());
                viewSwitcher.showView(ViewKey.KEY_VIEW_VIDEO_ALIGNMENT);
            }

            @Override
            public void onRotateRequested() {

                // The surface exists only after the first layout, so rotate and flip are ignored
                // before then.
                if (videoSurface != null) {
                    videoSurface.rotate();
                }
            }

            @Override
            public void onFlipRequested() {

                if (videoSurface != null) {
                    videoSurface.flip();
                }
            }

            @Override
            public void onBackgroundRequested() {
                if (StateHolder.isCurrentVideoParamEmpty()) {
                    return;
                }
                VideoRendererParams videoSurfaceParams = StateHolder.getCurrentVideoParam().getVideoSurfaceParams();
                // The background panel is preloaded with the background type, render type, color,
                // bitmap and pattern intensity stored for the current track.
                binding.patternView.updateBackground(
                        videoSurfaceParams.getBackgroundType(),
                        videoSurfaceParams.getRenderType(),
                        videoSurfaceParams.getBgColor(),
                        videoSurfaceParams.getBgBitmap(),
                        videoSurfaceParams.getBgPatternIntensity()
                );
                viewSwitcher.showView(ViewKey.KEY_VIEW_VIDEO_PATTERN);
            }

            @Override
            public void onFilterRequested() {
                if (StateHolder.isCurrentVideoParamEmpty()) {
                    return;
                }
                VideoRendererParams videoSurfaceParams = StateHolder.getCurrentVideoParam().getVideoSurfaceParams();
                // The filter panel is preloaded with the current track's selected filter.
                binding.filterView.selectFilter(videoSurfaceParams.getSelectedFilter());
                viewSwitcher.showView(ViewKey.KEY_VIEW_VIDEO_FILTER);
            }

            @Override
            public void onSpeedRequested() {

                if (StateHolder.isCurrentVideoParamEmpty()) {
                    return;
                }

                VideoDataSource videoDataSource = StateHolder.getCurrentVideoParam().getVideoDataSource();
                // Speed and volume panels are preloaded from the current track's data source.
                binding.speedView.setSpeed(videoDataSource.getSpeed());
                viewSwitcher.showView(ViewKey.KEY_VIEW_VIDEO_SPEED);
            }

            @Override
            public void onVolumeRequested() {
                if (StateHolder.isCurrentVideoParamEmpty()) {
                    return;
                }
                VideoDataSource videoDataSource = StateHolder.getCurrentVideoParam().getVideoDataSource();
                binding.volumeView.setVolume(videoDataSource.getVolume());
                viewSwitcher.showView(ViewKey.KEY_VIEW_VIDEO_VOLUME);
            }

            @Override
            public void onBlurRequested() {
                if (StateHolder.isCurrentVideoParamEmpty()) {
                    return;
                }
                // Opening the blur panel sends the stored blur level for the current track back to
                // StateHolder before the panel shows.
                BackgroundType selectedBackgroundType = StateHolder.getCurrentVideoParam().getVideoSurfaceParams().getBackgroundType();
                int blurLevel = StateHolder.getCurrentVideoParam().getVideoSurfaceParams().getBlurLevel();
                binding.blurView.setBackgroundBlur(selectedBackgroundType, blurLevel);
                StateHolder.updateBlurLevel(StateHolder.getCurrentTrackIndex(), blurLevel);
                viewSwitcher.showView(ViewKey.KEY_VIEW_VIDEO_BLUR);
            }

            @Override
            public void onStickerRequested() {
                // With stickers present, the panel opens with every sticker's controls hidden.
                // With none, the sticker keyboard opens at once so the first sticker can be added.
                if (playerViewModel.getStickers().size() > 0) {
                    for (StickerModel stickerModel : playerViewModel.getStickers()) {
                        stickerModel.getStickerView().setControlsVisible(false);
                    }
                } else {
                    openStickerKeyboard();
                }

                viewSwitcher.showView(ViewKey.KEY_VIEW_VIDEO_STICKER);
            }

            @Override
            public void onTextRequested() {
                /**
                 * hide controls of existing texts, or open the editor when there are none.
                 * */
                if (playerViewModel.getTexts().size() > 0) {
                    for (TextModel textModel : playerViewModel.getTexts()) {
                        textModel.getTextView().setControlsVisible(false);
                    }
                } else if (textCanvasRenderer != null) {
                    textCanvasRenderer.openTextEditor(MainActivity.this, binding.stickerFrame, textGridContainerId);
                }
                viewSwitcher.showView(ViewKey.KEY_VIEW_VIDEO_TEXT);
            }

            @Override
            public void onMusicRequested() {

                // Without audio, the picker opens first and onAudioSelected later switches to
                // audio editing. With audio, audio editing opens directly, using the current
                // playing flag.
                if (!playerViewModel.hasAudio()) {
                    audioSelectionDialog = AudioSelectionBottomSheetDialog.newInstance();
                    audioSelectionDialog.show(getSupportFragmentManager(), "");
                } else {
                    viewModel.showAudioEdit(playerViewModel.isPlaying());
                }
            }

            @Override
            public void onRatioRequested() {

                // The aspect panel is preloaded with the ratio stored in StateHolder, which
                // applies to the whole project rather than one track.
                binding.aspectRatioView.setAspectRatio(StateHolder.getAspectRatio());

                viewSwitcher.showView(ViewKey.KEY_VIEW_VIDEO_ASPECT);
            }
        });

        // Buttons on the edit timeline panel; each receives the track index that the panel is
        // showing.
        binding.timelineView.setEditTimelineListener(new EditTimelineView.EditTimelineListener() {
            @Override
            public void onFirstButtonClicked(int trackIndex) {
                // Same crop flow as onCropRequested, but for the given track index and without the
                // empty-state check.
                VideoParams currentVideoParams = StateHolder.getVideoParam(trackIndex);
                binding.cropView.bindVideoParams(currentVideoParams);

                long oldTrackStartDuration = currentVideoParams.getVideoDataSource().getStartDuration();

                currentVideoParams.getVideoDataSource().setStartDuration(0);
                currentVideoParams.getVideoDataSource().setEndDuration(
                        currentVideoParams.getVideoDataSource().getVideoTotalDuration()
                );

                StateHolder.updateVideoParam(currentVideoParams, oldTrackStartDuration);

                viewSwitcher.showView(ViewKey.KEY_VIEW_VIDEO_CROPPER);
            }

            @Override
            public void onSecondButtonClicked(int trackIndex) {

                // Removal happens only after the user confirms. The default view is shown first,
                // then the parameters at that index are removed from StateHolder.
                ErrorDialogHelper.showErrorDialogWithPositive(
                        MainActivity.this, R.string.dialog_title_remove_video_item,
                        R.string.dialog_subtitle_remove_video_item,
                        () -> {
                            viewSwitcher.showDefaultView();
                            StateHolder.removeVideoParam(trackIndex);
                            return Unit.INSTANCE;
                        });
            }

            @Override
            public void onThirdButtonClicked(int trackIndex) {
                // Flip and rotate act on the single shared preview surface; the track index is not
                // used.
                if (videoSurface != null) {
                    videoSurface.flip();
                }
            }

            @Override
            public void onFourthButtonClicked(int trackIndex) {
                if (videoSurface != null) {
                    videoSurface.rotate();
                }
            }

            @Override
            public void onItemSelected(int trackIndex) {
                playerViewModel.playVideoAt(trackIndex);
            }

            @Override
            public void onVideoAdded(int position, VideoDataSource videoDataSource) {
                // Duplicates the clip: the data source is cloned and inserted right after the
                // original with the same video type. Duplicating index 0 puts the copy at index 1.
                VideoType videoType = StateHolder.getVideoParam(position).getVideoType();

                VideoParams addedVideoParams = StateHolder.create(videoDataSource.cloneInstance(), videoType);
                StateHolder.addVideoParam(position + 1, addedVideoParams);

                viewSwitcher.showDefaultView();
            }

            @Override
            public void onItemMoved(int from, int to) {
                // Reordering is written straight into StateHolder's parameter list.
                StateHolder.moveVideoParam(from, to);
            }

            @Override
            public void onVolumeChanged(int position, float volume) {
                StateHolder.updateVolume(position, volume);
            }
        });

        // Stickers and texts are child views of stickerFrame. Adding or removing a child is what
        // creates or deletes the matching model in StateHolder.
        binding.stickerFrame.setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View view, View child) {
                        DecorateView customView = (DecorateView) child;

                        // place a new sticker at a random horizontal offset
                        if (child instanceof StickerView) {
                            StickerView stickerView = (StickerView) child;
                            if (stickerView.parentView != null) {
                                Random random = new Random();
                                // left and space are the same half-difference with opposite signs.
                                // With an 800 px parent on a 1080 px screen, left is -140 and
                                // space is 140, so nextInt(281) plus -140 picks an offset from
                                // -140 to 140. Equal widths give 0.
                                int left = (stickerView.parentView.getWidth() - DisplayUtils.getScreenWidth()) / 2;
                                int space = (DisplayUtils.getScreenWidth() - stickerView.parentView.getWidth()) / 2;
                                left = left + random.nextInt(Math.abs(space - left) + 1);
                                // The sticker's canvas matrix is shifted by that horizontal offset
                                // and by 200 px upward.
                                customView.getData().getCanvasMatrix().postTranslate(left, -200);
                            }
                        }

                        if (child instanceof StickerView) {

                            // A new sticker opens the sticker panel. A tap that the sticker view
                            // ignores toggles playback instead.
                            viewSwitcher.showView(ViewKey.KEY_VIEW_VIDEO_STICKER);

                            StickerView stickerView = (StickerView) child;
                            stickerView.setIgnoreStickerClickListener(this::onStickerClickIgnored);
                            // The model is created with the timeline duration at the moment of
                            // adding.
                            StickerModel stickerModel = new StickerModel(stickerView, StateHolder.getRealtimeTimelineDuration());

                            StateHolder.addSticker(stickerModel);

                        } else if (child instanceof CanvasTextView) {
                            CanvasTextView canvasTextView = (CanvasTextView) child;

                            viewSwitcher.showView(ViewKey.KEY_VIEW_VIDEO_TEXT);

                            // A new text opens the text panel and gets a model built the same way
                            // as a sticker's.
                            TextModel textModel = new TextModel(canvasTextView, StateHolder.getRealtimeTimelineDuration());

                            StateHolder.addText(textModel);
                        }
                    }

                    private void onStickerClickIgnored() {
                        togglePlayback();
                    }

                    @Override
                    public void onChildViewRemoved(View view, View child) {
                        if (child instanceof StickerView) {

                            StickerView stickerView = (StickerView) child;
                            // The model is looked up in StateHolder by its view and then removed
                            // there.
                            StickerModel stickerModel = StateHolder.findStickerModel(stickerView);

                            StateHolder.removeSticker(stickerModel);

                        } else if (child instanceof CanvasTextView) {
                            CanvasTextView canvasTextView = (CanvasTextView) child;

                            TextModel textModel = StateHolder.findTextModel(canvasTextView);

                            StateHolder.removeText(textModel);
                        }

                    }
                });

        // Crop view callbacks carry a video id. It is mapped to the video's current list index
        // before the player is told where to seek.
        binding.cropView.setVideoCropViewListener(new VideoCropView.OnCropChangeListener() {
            @Override
            public void onStartChanged(int videoId, long startTime) {
                // getVideoParamIndex also takes a video id at the split below; the player works
                // with its result, not with the raw videoId.
                int selectedTrackIndex = StateHolder.getVideoParamIndex(videoId);
                // Moving the start plays from the new start so the change can be watched at once.
                playerViewModel.seekVideoTo(selectedTrackIndex, startTime);
                playerViewModel.play();
            }

            @Override
            public void onRangeChanged(int videoId, long firstDuration, long secondDuration, Direction direction) {
                int selectedTrackIndex = StateHolder.getVideoParamIndex(videoId);
                if (direction == Direction.LEFT) {
                    // LEFT seeks to the first duration; for example, dragging toward 1500 ms with
                    // direction LEFT seeks to 1500. Any other direction seeks to the second
                    // duration.
                    playerViewModel.seekVideoTo(selectedTrackIndex, firstDuration);
                } else {
                    playerViewModel.seekVideoTo(selectedTrackIndex, secondDuration);
                }
            }

            @Override
            public void onCropApplied(CropResult cropResult) {
                // A trim replaces the track's parameters. A split updates the first part and
                // inserts the second right after it: a first part at index 2 puts the second part
                // at index 3.
                if (cropResult instanceof CropResult.TrimResult) {
                    StateHolder.updateVideoParam(((CropResult.TrimResult) cropResult).getVideoParams());
                } else if (cropResult instanceof CropResult.SplitResult) {
                    CropResult.SplitResult splitResult = (CropResult.SplitResult) cropResult;
                    VideoParams firstVideoParam = splitResult.getFirstVideoParam();
                    VideoParams secondVideoParam = splitResult.getSecondVideoParam();
                    StateHolder.updateVideoParam(firstVideoParam);
                    StateHolder.addVideoParam(StateHolder.getVideoParamIndex(firstVideoParam.getVideoId()) + 1, secondVideoParam);
                }
                viewSwitcher.showDefaultView();
            }

            @Override
            public void onCropCancelled(CropResult cropResult) {
                // Cancelling writes back the parameters carried in the result, read as a trim
                // result.
                StateHolder.updateVideoParam(((CropResult.TrimResult) cropResult).getVideoParams());
                viewSwitcher.showDefaultView();
            }
        });

        // Alignment changes apply live. The other two callbacks also close the panel, and the one
        // carrying a ratio updates the aspect ratio before the alignment.
        binding.alignmentView.setVideoAlignmentViewListener(new VideoAlignmentView.VideoAlignmentViewListener() {
            @Override
            public void onAlignmentChanged(VideoAlignment alignment) {
                StateHolder.updateAlignment(StateHolder.getCurrentTrackIndex(), alignment);
            }

            @Override
            public void onAlignmentAndRatioChanged(VideoAlignment alignment, AspectRatio aspectRatio) {
                StateHolder.updateAspectRatio(aspectRatio.getAspectType());
                StateHolder.updateAlignment(StateHolder.getCurrentTrackIndex(), alignment);
                viewSwitcher.showDefaultView();
            }

            @Override
            public void onAlignmentRequested(VideoAlignment alignment) {
                StateHolder.updateAlignment(StateHolder.getCurrentTrackIndex(), alignment);
                viewSwitcher.showDefaultView();
            }
        });

        // All three callbacks write the selected type. Item selection only previews; the two click
        // callbacks also return to the default view.
        binding.aspectRatioView.setVideoAspectRatioViewListener(new VideoAspectRatioView.AspectRatioListener() {
            @Override
            public void onAspectRatioItemSelected(AspectRatio.AspectType aspectType) {
                StateHolder.updateAspectRatio(aspectType);
            }

            @Override
            public void onAppliedAspectRatioClicked(AspectRatio.AspectType aspectType) {
                StateHolder.updateAspectRatio(aspectType);
                viewSwitcher.showDefaultView();
            }

            @Override
            public void onSelectedAspectRatioClicked(AspectRatio.AspectType aspectType) {
                StateHolder.updateAspectRatio(aspectType);
                viewSwitcher.showDefaultView();
            }
        });

        // Live changes and resets pass false as the third argument and applying passes true. Only
        // apply and reset close the panel.
        binding.speedView.setVideoSpeedViewListener(new VideoSpeedView.VideoSpeedViewListener() {
            @Override
            public void onSpeedChanged(VideoSpeedView.SpeedChangeEvent speedChangeEvent) {
                StateHolder.updateSpeed(StateHolder.getCurrentTrackIndex(), speedChangeEvent.getSpeed(), false);
            }

            @Override
            public void onSpeedApplied(VideoSpeedView.SpeedChangeEvent speedChangeEvent) {
                StateHolder.updateSpeed(StateHolder.getCurrentTrackIndex(), speedChangeEvent.getSpeed(), true);
                viewSwitcher.showDefaultView();
            }

            @Override
            public void onSpeedReset(VideoSpeedView.SpeedChangeEvent speedChangeEvent) {
                StateHolder.updateSpeed(StateHolder.getCurrentTrackIndex(), speedChangeEvent.getSpeed(), false);
                viewSwitcher.showDefaultView();
            }
        });

        // Volume, blur and filter panels share one pattern: a live change writes the value for the
        // current track, and apply or revert also close the panel.
        binding.volumeView.setVideoVolumeViewListener(new VideoVolumeView.VideoVolumeViewListener() {
            @Override
            public void onVolumeChanged(float volume) {
                StateHolder.updateVolume(StateHolder.getCurrentTrackIndex(), volume);
            }

            @Override
            public void onVolumeApplied(float volume) {
                StateHolder.updateVolume(StateHolder.getCurrentTrackIndex(), volume);
                viewSwitcher.showDefaultView();
            }

            @Override
            public void onVolumeReverted(float volume) {
                StateHolder.updateVolume(StateHolder.getCurrentTrackIndex(), volume);
                viewSwitcher.showDefaultView();
            }
        });

        binding.blurView.setVideoBlurViewListener(new VideoBlurView.OnBlurChangeListener() {
            @Override
            public void onBlurChanged(VideoBlurView.BlurChangedEvent blurChangedEvent) {
                StateHolder.updateBlurLevel(StateHolder.getCurrentTrackIndex(), blurChangedEvent.getBlurLevel());
            }

            @Override
            public void onBlurApplied(VideoBlurView.BlurChangedEvent blurChangedEvent) {
                StateHolder.updateBlurLevel(StateHolder.getCurrentTrackIndex(), blurChangedEvent.getBlurLevel());
                viewSwitcher.showDefaultView();
            }

            @Override
            public void onBlurReverted(VideoBlurView.BlurChangedEvent blurChangedEvent) {
                // Revert restores whichever background type the event names. Blur uses the event's
                // level; color and pattern re-submit the values already stored for the current
                // track.
                switch (blurChangedEvent.getBackgroundType()) {
                    case BLUR:
                        StateHolder.updateBlurLevel(StateHolder.getCurrentTrackIndex(), blurChangedEvent.getBlurLevel());
                        break;
                    case COLOR:
                        int color = StateHolder.getCurrentVideoParam().getVideoSurfaceParams().getBgColor();
                        StateHolder.updateColor(StateHolder.getCurrentTrackIndex(), color);
                        break;
                    case PATTERN:
                        Bitmap pattern = StateHolder.getCurrentVideoParam().getVideoSurfaceParams().getBgBitmap();
                        StateHolder.updatePattern(StateHolder.getCurrentTrackIndex(), pattern);
                        break;
                }
                viewSwitcher.showDefaultView();
            }
        });

        binding.filterView.setVideoFilterViewListener(new VideoFilterView.VideoFilterViewListener() {
            @Override
            public void onFilterItemClick(CurveItem curveItem) {
                StateHolder.updateFilter(StateHolder.getCurrentTrackIndex(), curveItem);
            }

            @Override
            public void onFilterApplied(CurveItem curveItem) {
                StateHolder.updateFilter(StateHolder.getCurrentTrackIndex(), curveItem);
                viewSwitcher.showDefaultView();
            }

            @Override
            public void onDefaultFilterSelected(CurveItem curveItem) {
                StateHolder.updateFilter(StateHolder.getCurrentTrackIndex(), curveItem);
                viewSwitcher.showDefaultView();
            }
        });

        // Background panel: color, pattern and intensity changes write live values. Selecting or
        // confirming writes the chosen type's values and returns to the default view.
        binding.patternView.setupPatternView(this, new VideoPatternView.VideoPatternViewListener() {
            @Override
            public void onColorChanged(int color) {
                StateHolder.updateColor(StateHolder.getCurrentTrackIndex(), color);
            }

            @Override
            public void onPatternChanged(Bitmap bitmap, int intensity) {
                // A null bitmap means no pattern, so the stored blur level is re-submitted
                // instead.
                if (bitmap == null) {
                    int blurLevel = StateHolder.getCurrentVideoParam().getVideoSurfaceParams().getBlurLevel();
                    StateHolder.updateBlurLevel(StateHolder.getCurrentTrackIndex(), blurLevel);
                } else {
                    StateHolder.updatePattern(StateHolder.getCurrentTrackIndex(), bitmap);
                }
            }

            @Override
            public void onProgressChanged(int progress) {
                StateHolder.updatePatternIntensity(StateHolder.getCurrentTrackIndex(), progress);
            }

            @Override
            public void onBackgroundSelected(BackgroundType backgroundType, int color, Bitmap bitmap, int progress) {

                // For blur, the stored level is reused. Color and pattern take the values the
                // panel reports; pattern writes its bitmap before its intensity.
                switch (backgroundType) {
                    case BLUR:
                        int blurLevel = StateHolder.getCurrentVideoParam().getVideoSurfaceParams().getBlurLevel();
                        StateHolder.updateBlurLevel(StateHolder.getCurrentTrackIndex(), blurLevel);
                        break;
                    case COLOR:
                        StateHolder.updateColor(StateHolder.getCurrentTrackIndex(), color);
                        break;
                    case PATTERN:
                        StateHolder.updatePattern(StateHolder.getCurrentTrackIndex(), bitmap);
                        StateHolder.updatePatternIntensity(StateHolder.getCurrentTrackIndex(), progress);
                        break;
                }

                viewSwitcher.showDefaultView();
            }

            @Override
            public void onBackgroundConfirmed(BackgroundType backgroundType, int color, Bitmap bitmap, int progress) {
                if (backgroundType == BackgroundType.COLOR) {
                    StateHolder.updateColor(StateHolder.getCurrentTrackIndex(), color);
                } else if (backgroundType == BackgroundType.PATTERN) {
                    StateHolder.updatePattern(StateHolder.getCurrentTrackIndex(), bitmap);
                    StateHolder.updatePatternIntensity(StateHolder.getCurrentTrackIndex(), progress);
                } else if (backgroundType == BackgroundType.BLUR) {
                    int blurLevel = StateHolder.getCurrentVideoParam().getVideoSurfaceParams().getBlurLevel();
                    StateHolder.updateBlurLevel(StateHolder.getCurrentTrackIndex(), blurLevel);
                }

                // return to default view.
                viewSwitcher.showDefaultView();
            }
        });

        // Sticker panel controls. Done goes through onBackPressed, so closing the panel follows
        // the same path as the back key.
        binding.stickerView.setVideoStickerViewListener(new VideoStickerView.VideoStickerViewListener() {
            @Override
            public void onPreviousClick() {
                playerViewModel.seekToStart();
            }

            @Override
            public void onPlayPauseClick() {
                togglePlayback();
            }

            @Override
            public void onStickerSelected(StickerModel stickerModel) {
                StateHolder.selectSticker(stickerModel);
            }

            @Override
            public void onStickerUpdated(StickerModel stickerModel) {
                StateHolder.updateStickerRange(stickerModel);
            }

            @Override
            public void onStickerDoneClick() {
                // Through onBackPressed, this closes editors or overlays first and otherwise
                // returns to the default view.
                onBackPressed();
            }

            @Override
            public void onStickerAddClick() {
                openStickerKeyboard();
            }
        });

        binding.labelView.setVideoTextViewListener(new VideoTextView.VideoTextViewListener() {
            @Override
            public void onPreviousClicked() {
                playerViewModel.seekToStart();
            }

            @Override
            public void onPlayPauseClicked() {
                togglePlayback();
            }

            @Override
            public void onItemSelected(TextModel textModel) {
                StateHolder.selectText(textModel);
            }

            @Override
            public void onItemRangeChanged(TextModel textModel) {
                StateHolder.updateTextRange(textModel);
            }

            @Override
            public void onDoneClicked() {
                onBackPressed();
            }

            @Override
            public void onAddClicked() {
                // textCanvasRenderer is assigned at the end of onCreate, before any click can
                // reach this handler.
                textCanvasRenderer.openTextEditor(MainActivity.this, binding.stickerFrame, textGridContainerId);
            }
        });

        // The close icon asks for confirmation before finishing; the subtitle text opens the save
        // options.
        binding.closeImage.setOnClickListener(this::onExitClicked);
        // save video
        binding.subtitleText.setOnClickListener(this::onSaveButtonClicked);

        // Raises the text editor grid container above the other children of its parent.
        findViewById(textGridContainerId).bringToFront();

        // For text sticker rendering
        this.textCanvasRenderer = new TextCanvasRenderer();
        // On recreation, text views are restored into stickerFrame; onRestoreInstanceState later
        // restores their saved state as well.
        if (savedInstanceState != null) {
            textCanvasRenderer.restoreTextViews(this, binding.stickerFrame, textGridContainerId);
        }
    }

    /**
     * Used only for the media from the launching intent. Gallery and camera additions use
     * presenters that keep the current edit open.
     */
    private void showFinishingError(ErrorInfo errorInfo) {
        ErrorDialogHelper.showErrorAndFinish(this, errorInfo.getTitle(), errorInfo.getDescription());
    }

    /**
     * Every view state is bound to the layout. The banner is set up at most once, the first time a
     * non-pro state arrives, with viewModel's enabled flag as the guard.
     */
    private void onMainViewState(MainViewState mainViewState) {
        binding.setState(mainViewState);

        if (mainViewState != null && !mainViewState.isPro() && !viewModel.isEnabled()) {
            initBanner();
            viewModel.setEnabled(true);
        }
    }

    /**
     * Initialization state goes to the controller view and to the binding's viewModel variable.
     */
    private void onInitializationState(InitializationViewState initializationViewState) {
        binding.controllerView.setInitializationViewState(initializationViewState);
        binding.setViewModel(initializationViewState);
    }

    /**
     * Returning to the default view deselects every sticker and text in stickerFrame and shows the
     * main controls. Any other key shows the flipper at that panel, passing the current playing
     * flag.
     */
    private void onViewChanged(boolean defaultView, ViewKey viewKey) {
        if (defaultView) {
            StickerUtilsKt.deselectAll(binding.stickerFrame);
            viewModel.showMain(playerViewModel.isPlaying());
        } else {
            viewModel.showViewFlipper(playerViewModel.isPlaying(), viewKey);
        }

        // Main plays the whole timeline again and each listed editing view repeats its clip.
        // Sticker, text and alignment are not listed, so their views leave playback as it is.
        switch (viewKey) {
            // The main controller turns repeat off. The editing panels below all switch the player
            // to repeating a single item.
            case KEY_VIEW_MAIN_CONTROLLER:
                playerViewModel.disableRepeat();
                break;
            case KEY_VIEW_EDIT_TIMELINE:
                playerViewModel.enableRepeatOne();
                break;
            case KEY_VIEW_VIDEO_CROPPER:
                playerViewModel.enableRepeatOne();
                break;
            case KEY_VIEW_VIDEO_PATTERN:
                playerViewModel.enableRepeatOne();
                break;
            case KEY_VIEW_VIDEO_FILTER:
                playerViewModel.enableRepeatOne();
                break;
            case KEY_VIEW_VIDEO_SPEED:
                playerViewModel.enableRepeatOne();
                break;
            case KEY_VIEW_VIDEO_BLUR:
                playerViewModel.enableRepeatOne();
                break;
            case KEY_VIEW_VIDEO_ASPECT:
                playerViewModel.enableRepeatOne();
                break;
            case KEY_VIEW_VIDEO_VOLUME:
                playerViewModel.enableRepeatOne();
                break;
        }
    }

    /**
     * Opens the subscription screen with the watermark launch type.
     */
    private void onHeaderClicked(View view) {
        showSubscription(SubscriptionLaunchType.createWatermark());
    }

    /**
     * Tapping either of these two views toggles playback.
     */
    private void onBackImageClicked(View view) {
        togglePlayback();
    }

    private void onToolsLayoutClicked(View view) {
        togglePlayback();
    }

    private void onIconImageClicked(View view) {
        // Scroll positions are reset before seeking, so the synced timelines return to the start
        // together with the player.
        ScrollSyncManager.INSTANCE.resetScrollPositions();
        playerViewModel.seekToStart();
    }

    private void onTitleClicked(View view) {
        // The pro click is logged before the subscription screen opens with the main launch type.
        AnalyticsEvents.logProClicked(this);
        showSubscription(SubscriptionLaunchType.createMain());
    }

    private Unit onUserSeek(Long position) {
        // A user drag on the timeline moves the player to that position.
        playerViewModel.seekTo(position);
        return Unit.INSTANCE;
    }

    private Unit onScrollIntercept() {
        // A scroll the timeline intercepts pauses playback.
        playerViewModel.pause();
        return Unit.INSTANCE;
    }

    private void onAddAudioClicked(View view) {
        audioSelectionDialog = AudioSelectionBottomSheetDialog.newInstance();
        audioSelectionDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Camera capture uses request code 14 and the gallery uses 13. onActivityResult matches these
     * codes to the camera and gallery error presenters.
     */
    private void onAddVideoClicked(View view) {
        PickerOptionsDialog pickerOptionsDialog = PickerOptionsDialog.newInstance();
        pickerOptionsDialog.setListener(new PickerOptionsDialogListener() {
            @Override
            public void onFirstButtonClicked() {
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // The capture intent is started only when some activity can handle it; otherwise
                // the tap does nothing.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    AnalyticsEvents.logAddNewVideoClicked(MainActivity.this, "camera_selected", "camera");
                    startActivityForResult(intent, 14);
                }
            }

            @Override
            public void onSecondButtonClicked() {
                AnalyticsEvents.logAddNewVideoClicked(MainActivity.this, "gallery_selected", "gallery");
                VideoPicker.pickVideoOrPhoto(MainActivity.this, 13);
            }
        });
        pickerOptionsDialog.show(getSupportFragmentManager(), null);
    }

    private void onAudioEditingDone(View view) {
        // Finishing audio editing shows the main controls with the current playing flag.
        viewModel.showMain(playerViewModel.isPlaying());
    }

    private void onAudioHelpClicked(View view) {
        VideoAudioMainTimelineView.showShowcase(MainActivity.this);
    }

    /**
     * Acts only when the edit timeline has an item at that index: it plays that video, selects it
     * and opens the edit timeline panel.
     */
    private Unit onVideoItemClicked(Integer trackIndex) {
        if (binding.timelineView.hasItemAt(trackIndex)) {
            playerViewModel.playVideoAt(trackIndex);
            binding.timelineView.setSelectedItem(trackIndex);
            viewSwitcher.showView(ViewKey.KEY_VIEW_EDIT_TIMELINE);
        }
        return Unit.INSTANCE;
    }

    /**
     * Pauses playback and opens the audio crop sheet for the tapped clip. Confirming re-adds the
     * item at the tapped view, cancelling removes it, and dismissal does nothing.
     */
    private Unit onMediaItemClicked(View view, MediaItem mediaItem, Integer trackIndex, Integer index) {
        playerViewModel.pause();

        AudioCropBottomSheetDialog audioCropBottomSheetDialog = AudioCropBottomSheetDialog.newInstance((AudioData) mediaItem);
        audioCropBottomSheetDialog.setListener(new AudioCropBottomSheetDialog.Listener() {
            @Override
            public void onConfirmed(AudioData audioData) {
                binding.controllerView.getTimelineView().addMediaItem(view, audioData);
            }

            @Override
            public void onCancelled(AudioData audioData) {
                binding.controllerView.getTimelineView().removeMediaItem(view, audioData);
            }

            @Override
            public void onDismissed() {
            }

        });
        audioCropBottomSheetDialog.show(getSupportFragmentManager(), "");

        return Unit.INSTANCE;
    }

    private void onExitClicked(View view) {
        showExitDialog();
    }

    /**
     * Opens the save options dialog; the user's choice comes back through onSaveRequested or
     * onUpgradeRequired.
     */
    private void onSaveButtonClicked(View view) {
        SaveVideoOptionsDialog dialog = SaveVideoOptionsDialog.newInstance();
        dialog.show(getSupportFragmentManager(), "");
    }


    private void initBanner() {
        // Creates the banner only once, however many times it is called.
        if (bannerHelper == null) {
            bannerHelper = new BannerHelper(this, R.id.mainActivityBannerAd);
        }
    }

    /**
     * Handles three request codes: 12 from startSave, 13 from the gallery picker and 14 from the
     * camera. Any other code or a non-OK result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12 && resultCode == RESULT_OK) {
            // The save screen's result decides what happens next. Going home finishes the editor.
            // Removing stickers clears all stickers and texts and saves again. The
            // RESULT_INTENT_REMOVE_FILIGRAN flag refreshes pro status and saves again.
            if (data.getBooleanExtra("RESULT_INTENT_BACK_TO_HOME", false)) {
                finish();
            } else if (data.getBooleanExtra("RESULT_INTENT_REMOVE_STICKER", false)) {
                // Removing the views also runs the hierarchy listener's removal callback for each
                // child, before StateHolder clears its sticker and text lists.
                binding.stickerFrame.removeAllViews();
                StateHolder.removeAllStickerAndText();

                // Pro status is refreshed, then the save starts again with the same state.
                viewModel.refreshPro();

                startSave();
            } else if (data.getBooleanExtra("RESULT_INTENT_REMOVE_FILIGRAN", false)) {
                viewModel.refreshPro();

                startSave();
            }
        } else if (requestCode == 13 && resultCode == RESULT_OK) {
            // The URI is taken from the data field, or from the EXTRA_STREAM extra when that is
            // empty. If neither is present, nothing is fetched.
            Uri selected = data.getData();
            if (selected == null) {
                Bundle extras = data.getExtras();
                if (extras == null) {
                    return;
                }
                selected = (Uri) extras.get(Intent.EXTRA_STREAM);
            }
            if (selected != null) {
                fetchVideo(selected, this::showGalleryError);
            }
        } else if (requestCode == 14 && resultCode == RESULT_OK) {
            Uri selected = data.getData();
            if (selected == null) {
                Bundle extras = data.getExtras();
                if (extras == null) {
                    return;
                }
                selected = (Uri) extras.get(Intent.EXTRA_STREAM);
            }
            if (selected != null) {
                fetchVideo(selected, this::showCameraError);
            }
        }
    }

    /**
     * Gallery and camera failures show the error with the helper's defaults and keep the current
     * edit open.
     */
    private void showGalleryError(ErrorInfo errorInfo) {
        ErrorDialogHelper.showErrorWithDefaults(this, errorInfo.getTitle(), errorInfo.getDescription());
    }

    private void showCameraError(ErrorInfo errorInfo) {
        ErrorDialogHelper.showErrorWithDefaults(this, errorInfo.getTitle(), errorInfo.getDescription());
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Playback stops whenever the activity stops, including while SaveVideoActivity is on top.
        playerViewModel.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (bannerHelper != null) {
            // The banner exists only if initBanner ran, so it may still be null here.
            bannerHelper.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so each time the user comes back, for example from
        // SaveVideoActivity, billing is initialized again, all SaveNotifier notifications are
        // cancelled and the stickers are deselected.
        BillingManager.Companion.getInstance(getApplicationContext()).initialize();
        new SaveNotifier(this).cancelAllNotifications();

        StickerUtilsKt.deselectAll(binding.stickerFrame);

        // Users who are not ad-free get an interstitial attempt on every resume.
        if (!AdPolicy.isAdFree(getApplicationContext())) {
            InterstitialAdManager.showAd(this);
        }
    }

    /**
     * Creates the preview surface from the measured width, adds it to the container, and passes
     * the surface's own parameter changes back into StateHolder. It also hands the surface the
     * shared player, and runs the callback once the container is laid out.
     */
    private void setupSurface(int surfaceHeight, Runnable doAfterSurfaceLaidOut) {
        videoSurface = VideoSurfaceViewFactory.createView(MainActivity.this, surfaceHeight);

        binding.container.addView(videoSurface);
        videoSurface.setVideoParamChangedListener(StateHolder::updateSurfaceParamFromSurfaceView);
        videoSurface.setExoPlayer(playerViewModel.getPlayer());
        ViewUtilsKt.whenLaidOut(binding.container, (layout) -> runOnLayout(doAfterSurfaceLaidOut, layout));
    }

    /**
     * Adapts the Runnable to the Kotlin callback, which must return Unit.
     */
    private static Unit runOnLayout(Runnable doAfterSurfaceLaidOut, FrameLayout layout) {
        doAfterSurfaceLaidOut.run();
        return Unit.INSTANCE;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only stores the new intent. Its extras are not loaded here, because the uri extra is
        // read only in onCreate.
        setIntent(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The renderer is created if missing, and the text views' state from stickerFrame is
        // written into the outgoing bundle.
        if (this.textCanvasRenderer == null) {
            this.textCanvasRenderer = new TextCanvasRenderer();
        }
        textCanvasRenderer.saveTextState(outState, binding.stickerFrame);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (this.textCanvasRenderer == null) {
            this.textCanvasRenderer = new TextCanvasRenderer();
        }

        // Restores text state into stickerFrame from the bundle written by onSaveInstanceState,
        // passing null as the last argument.
        this.textCanvasRenderer.restoreTextState(
                this,
                savedInstanceState,
                binding.stickerFrame,
                textGridContainerId,
                null
        );
    }

    private void togglePlayback() {
        if (playerViewModel.isPlaying()) {
            playerViewModel.pause();
        } else {
            playerViewModel.play();
        }
    }

    /**
     * Back is resolved in this order. A visible subscription or sticker market fragment gets the
     * default handling. An open pattern panel, text editor or text overlay is closed. A showing
     * sticker keyboard takes the press. A non-default panel returns to the default. Audio editing
     * returns to main. Otherwise the exit dialog opens.
     */
    @Override
    public void onBackPressed() {
        if (isFragmentVisible(R.id.containerSubscription)
                || isFragmentVisible(R.id.stickerMarketContainer)) {
            super.onBackPressed();
        } else {
            if (this.textCanvasRenderer == null) {
                this.textCanvasRenderer = new TextCanvasRenderer();
            }

            // The chain stops at the first helper that reports it closed something, so each press
            // closes at most one layer.
            if (PatternPanelHelper.hidePanel(this)
                    || textCanvasRenderer.closeEditor(this)
                    || textCanvasRenderer.closeOverlay(this)) {
                return;
            } else if (StickerKeyboard.isShowing(this)) {
                return;
            }

            StickerUtilsKt.refreshTextViews(binding.stickerFrame);

            if (!viewSwitcher.isDefaultViewShown()) {
                // The current panel is refreshed before the switch away from it.
                viewSwitcher.refreshCurrentView();
                viewSwitcher.showDefaultView();
            } else {
                // From the default view, back first leaves audio editing; only the main state asks
                // for exit confirmation.
                if (viewModel.isAudioEditState()) {
                    viewModel.showMain(playerViewModel.isPlaying());
                } else {
                    showExitDialog();
                }
            }
        }
    }

    private void showExitDialog() {
        // A new dialog instance is built on each call from the shared exit config.
        BasicNativeAdActionBottomDialogFragment dialog =
                BasicNativeAdActionBottomDialogFragment.Factory.newInstance(exitDialogConfig);
        dialog.setListener(new BasicActionDialogListener() {
            @Override
            public void onPrimaryAction() {
                MainActivity.this.finish();
            }

            @Override
            public void onSecondaryAction() {
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onSaveRequested() {
        startSave();
    }

    @Override
    public void onUpgradeRequired() {
        // Opens the subscription screen with the 1080p video launch type.
        showSubscription(SubscriptionLaunchType.createVideo1080p());
    }

    @Override
    public void onAudioSelected(AudioData audioData) {
        // Adds the chosen track to the timeline, switches to audio editing and closes the picker.
        binding.controllerView.getTimelineView().addAudio(audioData);
        viewModel.showAudioEdit(playerViewModel.isPlaying());
        dismissAudioDialog();
    }

    private void dismissAudioDialog() {
        // Dismisses only when the dialog exists and is still showing, so it does nothing after the
        // user has already closed it.
        if (audioSelectionDialog != null
                && audioSelectionDialog.getDialog() != null
                && audioSelectionDialog.getDialog().isShowing()) {
            audioSelectionDialog.dismiss();
        }
    }

    private void startSave() {
        // videoSurface supplies the output size, so nothing is saved before the first layout has
        // created it.
        if (videoSurface == null) {
            return;
        }

        // pause playback
        playerViewModel.pause();

        // The config combines the aspect ratio and timeline duration from StateHolder, the quality
        // and pro flag from viewModel, the surface size, and the path of a newly created output
        // file.
        FFmpegConfig ffmpegConfig = FFmpegConfig.createVideoEdit(StateHolder.getAspectRatio(), viewModel.getVideoQuality(),  videoSurface.getSize(), viewModel.isPro(), MediaFileUtils.createVideoFile(this).getAbsolutePath(), StateHolder.getRealtimeTimelineDuration());
        SaveServiceController.startSaveService(getApplicationContext(), ffmpegConfig);

        Intent saveIntent = SaveVideoActivity.getStartIntent(this);
        // SaveVideoActivity is started for result with code 12, which onActivityResult handles
        // after the save screen closes.
        startActivityForResult(saveIntent, 12);
    }

    @Override
    public void onPlaybackEnded() {
        // Playback end and pause both mark the view model as paused.
        viewModel.pausePlayback();
    }

    @Override
    public void onPaused() {
        viewModel.pausePlayback();
    }

    @Override
    public void onPlayed() {
        // Starting playback sends the user from the edit timeline panel back to the default view;
        // other panels stay open.
        viewModel.startPlayback();
        if (viewSwitcher.getCurrentViewKey() != null
                && viewSwitcher.getCurrentViewKey() == ViewKey.KEY_VIEW_EDIT_TIMELINE) {
            viewSwitcher.showDefaultView();
        }
    }

    @Override
    public void onStateChanged(VideoDurationChangeEvent videoDurationChangeEvent) {
        //NOP
    }

    @Override
    public void onTimelineUpdated(VideoDurationChangeEvent videoDurationChangeEvent) {
        //NOP
    }

    private void openStickerKeyboard() {
        // Opens the sticker keyboard over stickerFrame and raises its two containers. The market
        // container is raised last, so when both share a parent it ends up on top.
        StickerKeyboard.show(this, binding.stickerFrame, R.id.stickerKeyboardContainer, R.id.stickerMarketContainer);
        findViewById(R.id.stickerKeyboardContainer).bringToFront();
        findViewById(R.id.stickerMarketContainer).bringToFront();
    }

    /**
     * Loads one media item into the edit state. The URI is resolved to a path, an image is first
     * converted to a video, and metadata is fetched. The result goes to sourceHandler and any
     * failure to errorPresenter.
     */
    private void fetchVideo(Uri videoUri, ErrorPresenter errorPresenter) {
        BugReporter.logBreadcrumb(MainActivity.class.getSimpleName(), "Fetching video data...", null);

        String videoPath = UriPathResolver.resolvePath(this, videoUri);
        if (videoPath == null) {
            // An unresolvable URI stops here with the path-problem message, and nothing is added.
            errorPresenter.run(new ErrorInfo(R.string.error_dialog_path_problem_title, R.string.error_dialog_path_problem_description));
            return;
        }

        VideoDataProviderDelegator videoDataProviderDelegator = new VideoDataProviderDelegator(this);

        ImageVideoConverter imageVideoConverter = new ImageVideoConverter(getApplicationContext(), videoPath);

        // Scroll syncing is turned off before loading starts.
        ScrollSyncManager.INSTANCE.setEnabled(false);

        if (ImageFileHelper.isImagePath(videoPath)) {
            // Images are converted first, and flatMap feeds the converter's result into the
            // metadata fetch.
            imageVideoConverter.convert()
                    .flatMap(videoDataProviderDelegator::fetchVideoData)
                    .subscribe(sourceHandler(VideoType.IMAGE, errorPresenter), errorHandler(errorPresenter));
        } else {
            videoDataProviderDelegator.fetchVideoData(videoPath)
                    .subscribe(sourceHandler(VideoType.VIDEO, errorPresenter), errorHandler(errorPresenter));
        }

    }

    /**
     * Wraps handleSource as an RxJava Consumer that captures the video type and the error
     * presenter.
     */
    private Consumer<VideoDataSource> sourceHandler(VideoType videoType, ErrorPresenter errorPresenter) {
        return source -> handleSource(videoType, errorPresenter, source);
    }

    /**
     * Static and declared to throw Exception to match Consumer.accept; it uses only its arguments
     * and StateHolder.
     */
    private static void handleSource(VideoType videoType, ErrorPresenter errorPresenter, VideoDataSource source) throws Exception {

        BugReporter.logBreadcrumb(MainActivity.class.getSimpleName(), "Video Data is fetched!", null);

        // The validator returns -1 for a usable duration. Any other value is treated as a string
        // resource and passed as the error description.
        int error = VideoParamValidator.validateVideoDuration(source.getStartDuration(), source.getEndDuration());
        if (error == -1) {
            // init video params
            VideoParams videoParams = StateHolder.create(source, videoType);

            // The new parameters are appended to the end of StateHolder's list.
            StateHolder.addVideoParam(videoParams);

            AudioProgressListener audioProgressListener = new AudioProgressListener();
            // The callback set here records the audio flag against this video's id in StateHolder.
            audioProgressListener.setListener((hasAudio, duration) -> {
                        StateHolder.updateAudioMetadata(videoParams.getVideoId(), hasAudio);
                        return Unit.INSTANCE;
                    }
            );

            // execute async commands for audio and metadata information
            FFmpegExecutor ffmpegExecutor = new FFmpegExecutor();
            // FFmpeg runs the input arguments for the file on the io scheduler, and results are
            // observed on the main thread. A success message goes to the listener's log handler,
            // an error result to its error handler, and a thrown error shows the generic error.
            ffmpegExecutor.execute(FfmpegCommands.inputArgs(source.getVideoPath()))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result instanceof FFmpegResult.Success) {
                            FFmpegResult.Success success = (FFmpegResult.Success) result;
                            audioProgressListener.onLog(success.getMessage());
                        } else if (result instanceof FFmpegResult.Error) {
                            FFmpegResult.Error failure = (FFmpegResult.Error) result;
                            audioProgressListener.onError(failure);
                        }
                    }, throwable -> {
                                errorPresenter.run(new ErrorInfo(R.string.error, R.string.error));
                            }
                    );
        } else {
            errorPresenter.run(new ErrorInfo(R.string.error, error));
        }
    }

    /**
     * Any failure in conversion or metadata fetching shows the generic error string as both title
     * and description.
     */
    private Consumer<Throwable> errorHandler(ErrorPresenter errorPresenter) {
        return throwable -> showGenericError(errorPresenter, throwable);
    }

    private static void showGenericError(ErrorPresenter errorPresenter, Throwable throwable) throws Exception {
        errorPresenter.run(new ErrorInfo(R.string.error, R.string.error));
    }

    private void showSubscription(SubscriptionLaunchType subscriptionLaunchType) {
        // Shows the subscription screen in containerSubscription without onboarding. While it is
        // visible, onBackPressed gives back presses their default handling.
        SubscriptionFragment.Companion.showSubscription(getSupportFragmentManager(),
                R.id.containerSubscription,
                new SubscriptionConfig(subscriptionLaunchType, OnBoardingStrategy.DONT_ONBOARD, null),
                this::onPurchaseResult,
                MainActivity::onSubscriptionClosed
        );
    }

    private Unit onPurchaseResult(PurchaseResult purchaseResult) {
        // A completed purchase removes the banner and the native ad; pro status is refreshed
        // whatever the result.
        if (purchaseResult == PurchaseResult.PURCHASED) {
            if (bannerHelper != null) {
                bannerHelper.destroy();
            }
            if (nativeAdViewModel != null) {
                nativeAdViewModel.clearNativeAd();
            }
        }
        viewModel.refreshPro();

        return Unit.INSTANCE;
    }

    /**
     * The close callback has nothing to do but must return Unit.
     */
    private static Unit onSubscriptionClosed() {
        return Unit.INSTANCE;
    }

    private boolean isFragmentVisible(int containerId) {
        // A fragment counts as visible only if it sits in that container and is both added and
        // visible.
        Fragment fragment = getSupportFragmentManager().findFragmentById(containerId);
        return fragment != null && fragment.isAdded() && fragment.isVisible();
    }
}
