/*
 * Each constructor stores a kind code and two objects, and run casts target and payload back to
 * the types that constructor took before doing that kind's job. The jobs include adding views and
 * setting window backgrounds, timing out IPC requests, handling a sign-in reply, forwarding
 * player, JavaScript and failure events, binding native ad attribution and media views, sending
 * signal latency pings, and copying a stream into a pipe. Several jobs hand further work to an
 * executor instead of finishing it inline. Besides the start time, the task holds no mutable state
 * and works on the objects it was given and on process-wide singletons such as AdRuntime.instance
 * and AdConfig.shared.
 */
package app.ads.overlay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.internal.ads.zzbwj;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

import app.ads.AdExecutor;
import app.ads.AdExecutors;
import app.ads.AdLog;
import app.ads.AdWebView;
import app.ads.AnalyticsTime;
import app.ads.AssetNames;
import app.ads.AttributionInfo;
import app.ads.AttributionView;
import app.ads.AudioTrackFormat;
import app.ads.CallbackHolder;
import app.ads.ContextInitializer;
import app.ads.CrashReporter;
import app.ads.DebugFlags;
import app.ads.DelayedAction;
import app.ads.DeviceInfo;
import app.ads.ErrorEvent;
import app.ads.ErrorForwarder;
import app.ads.ErrorListener;
import app.ads.EventForwarder;
import app.ads.EventSink;
import app.ads.ExecutorWrapper;
import app.ads.FailureRelay;
import app.ads.Flag;
import app.ads.Flags;
import app.ads.Handlers;
import app.ads.JsBridge;
import app.ads.JsEngine;
import app.ads.ListenerQueue;
import app.ads.LoadFailureRelay;
import app.ads.MediaTimeline;
import app.ads.MessageReceiver;
import app.ads.NativeAdController;
import app.ads.NativeAssets;
import app.ads.NativeImage;
import app.ads.NativeOptions;
import app.ads.NativeViewBinder;
import app.ads.NativeViewHost;
import app.ads.OverlayAttachment;
import app.ads.PendingResult;
import app.ads.PeriodId;
import app.ads.Ping;
import app.ads.PingTask;
import app.ads.PlaybackState;
import app.ads.PlaybackUpdate;
import app.ads.PlayerAdapter;
import app.ads.PlayerComponentListener;
import app.ads.PlayerEventBridge;
import app.ads.PlayerHost;
import app.ads.PlayerListener;
import app.ads.PlaylistTimeline;
import app.ads.ReportForwarder;
import app.ads.ResultDispatcher;
import app.ads.Signal;
import app.ads.SignalRunner;
import app.ads.SourceHolder;
import app.ads.SurfaceHost;
import app.ads.SurfaceListener;
import app.ads.TextUtil;
import app.ads.TrackEntry;
import app.ads.TrackRegistry;
import app.ads.VideoCommandSender;
import app.ads.VideoEventReporter;
import app.ads.VideoEventSink;
import app.ads.VideoPlayer;
import app.ads.VideoTrackFormat;
import app.ads.activity.WindowBackgroundTask;
import app.ads.client.LoadRequest;
import app.ads.launch.OverlayLauncher;
import app.ads.runtime.AdRuntime;
import app.ads.util.DebugLog;
import app.ads.util.ScheduledRequest;
import app.ads.util.ScheduledRequestTask;
import app.ads.view.AssetLayout;
import app.common.ConnectionStatus;
import app.common.api.ConnectionCallbacksImpl;
import app.common.api.SignInCallbacks;
import app.common.api.SignInSession;
import app.common.internal.AccountAccessor;
import app.common.internal.ResolveAccountReply;
import app.common.io.StreamUtil;
import app.dynamic.ObjectHandle;
import app.dynamic.ObjectHandles;
import app.ipc.MessengerConnection;
import app.ipc.PendingRequest;
import app.ipc.RequestException;
import app.signin.SignInApi;
import app.signin.SignInOptions;
import app.signin.internal.SignInReply;

/**
 * Runnable that performs one of several small jobs, selected by {@code kind}.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run and is set only by the constructors, to a value from 0 to 29.
     */
    public final int kind;
    /**
     * What this holds depends on kind, so run must read each kind's objects from the field its
     * constructor used.
     */
    public final Object target;
    /**
     * For kinds 5, 6, 7, 8, 9, 10 and 13 this holds the constructor's first argument; for the
     * other kinds it holds the second argument.
     */
    public final Object payload;
    /** Kind 23: when the signal started, taken as the task that waits for it is built. */
    private long startTime;

    /**
     * run uses only the request's id. If a reply removes the request before this task runs, the
     * timeout finds nothing and does nothing.
     */
    public DispatchTask(MessengerConnection target, PendingRequest payload) {
        kind = 4;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Every case casts target and payload to the types its constructor accepted. A kind paired
        // with other objects fails with ClassCastException.
        switch (kind) {
            case 0: {
                com.google.android.gms.ads.internal.client.a_2 container = (com.google.android.gms.ads.internal.client.a_2) this.target;
                ObjectHandle viewHandle = (ObjectHandle) this.payload;
                // The handle must wrap a View, because the unwrapped object is cast before
                // addView.
                container.l.addView((View) ObjectHandles.unwrap(viewHandle));
                return;
            }
            case 1: {
                WindowBackgroundTask task = (WindowBackgroundTask) this.target;
                Drawable drawable = (Drawable) this.payload;
                // The activity is reached through the task's controller, and the drawable is
                // passed to setBackgroundDrawable as given.
                task.controller.activity.getWindow().setBackgroundDrawable(drawable);
                return;
            }
            case 2: {
                ScheduledRequest request = (ScheduledRequest) this.target;
                ExecutorService executor = (AdExecutor) this.payload;
                AdRuntime runtime = AdRuntime.instance;
                // The first time a context, key and value triple is seen, it is only recorded.
                // Once the triple is already in the log, a ScheduledRequestTask built with
                // argument 1 is submitted to the given executor instead.
                if (!runtime.requestLog.hasEntry(request.context, request.key, request.value)) {
                    runtime.requestLog.record(request.context, request.key, request.value);
                } else {
                    executor.execute(new ScheduledRequestTask(request, 1));
                }
                return;
            }
            case 3: {
                com.google.android.gms.ads.b_2 adView = (com.google.android.gms.ads.b_2) this.target;
                LoadRequest request = (LoadRequest) this.payload;
                try {
                    // An IllegalStateException from loadAd goes to the context's crash reporter
                    // under the BaseAdView.loadAd tag instead of leaving run. Other exceptions
                    // still propagate.
                    adView.q.loadAd(request.internalRequest);
                } catch (IllegalStateException e) {
                    CrashReporter.forContext(adView.getContext()).report(e, "BaseAdView.loadAd");
                }
                return;
            }
            case 4: {
                MessengerConnection connection = (MessengerConnection) this.target;
                int requestId = ((PendingRequest) this.payload).requestId;
                // The lookup, removal, failure and release happen together while the connection's
                // lock is held. Other code synchronized on the connection therefore never sees the
                // request half-removed.
                synchronized (connection) {
                    PendingRequest request = connection.pendingRequests.get(requestId);
                    // A missing id means the request was already completed or removed, and the
                    // timeout becomes a no-op.
                    if (request != null) {
                        Log.w("MessengerIpcClient",
                                new StringBuilder(31).append("Timing out request: ").append(requestId).toString());
                        connection.pendingRequests.remove(requestId);
                        request.fail(new RequestException("Timed out waiting for response", null));
                        // Called after the removal, so releaseIfIdle sees the pending map without
                        // this request.
                        connection.releaseIfIdle();
                    }
                }
                return;
            }
            case 5: {
                SignInSession session = (SignInSession) this.payload;
                SignInReply reply = (SignInReply) this.target;
                com.google.android.gms.common.api.a_2.a_3<? extends SignInApi, SignInOptions> clientFactory = SignInSession.clientFactory;
                ConnectionStatus status = reply.status;
                // The outer sign-in status and the inner resolve-account status must both succeed
                // before the accessor and scopes are stored. Whichever check fails first is
                // reported to the callbacks with its own status.
                if (status.isSuccess()) {
                    ResolveAccountReply resolveReply = reply.resolveReply;
                    // A successful reply with no resolve reply throws NullPointerException here,
                    // which also skips the disconnect below.
                    Objects.requireNonNull(resolveReply, "null reference");
                    status = resolveReply.status;
                    if (status.isSuccess()) {
                        SignInCallbacks callbacks = session.callbacks;
                        AccountAccessor accessor = resolveReply.accountAccessor();
                        Set<Scope> scopes = session.scopes;
                        ConnectionCallbacksImpl connectionCallbacks = (ConnectionCallbacksImpl) callbacks;
                        // A null accessor or null scopes counts as a failure and is reported with
                        // a status built from code 4.
                        if (accessor != null && scopes != null) {
                            connectionCallbacks.accountAccessor = accessor;
                            connectionCallbacks.scopes = scopes;
                            // The remote service is requested right away only if the callbacks
                            // have already started; otherwise the accessor and scopes are only
                            // stored.
                            if (connectionCallbacks.started) {
                                connectionCallbacks.client.getRemoteService(accessor, scopes);
                            }
                        } else {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess",
                                    new Exception());
                            connectionCallbacks.onFailure(new ConnectionStatus(4));
                        }
                    } else {
                        String statusText = String.valueOf(status);
                        Exception e = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(statusText),
                                e);
                        ((ConnectionCallbacksImpl) session.callbacks).onFailure(status);
                    }
                } else {
                    ((ConnectionCallbacksImpl) session.callbacks).onFailure(status);
                }
                // Runs after every outcome above that does not throw, so the client is
                // disconnected whether sign-in succeeded or failed.
                session.client.disconnect();
                return;
            }
            // Kind 6, built from a video track format, takes no action.
            case 6:
                break;
            case 7: {
                PlayerHost host = (PlayerHost) ((PlayerEventBridge) this.payload).host;
                AudioTrackFormat format = (AudioTrackFormat) this.target;
                EventSink sink = (VideoEventSink) ((VideoPlayer) host).eventSinkRef.get();
                Flag metadataFlag = Flags.audioMetadataEnabled;
                // The metadata event is sent only when the audio metadata flag is on and both the
                // sink and the format are present.
                if ((Boolean) AdConfig.shared.flags.get(metadataFlag) && sink != null && format != null) {
                    HashMap map = new HashMap<>();
                    map.put("audioMime", format.containerMimeType);
                    map.put("audioSampleMime", format.sampleMimeType);
                    map.put("audioCodec", format.codecs);
                    // The container MIME type, sample MIME type and codecs go to the sink as a
                    // single onMetadataEvent.
                    sink.dispatch("onMetadataEvent", map);
                }
                break;
            }
            case 8: {
                CallbackHolder holder = (CallbackHolder) this.target;
                if (holder.callback != null) {
                    holder.callback = null;
                }
                // Every track entry is released by index. The size is read once, so the loop
                // relies on no entries being added or removed while it runs.
                int size = ((TrackRegistry) this.payload).tracks.size();
                for (int i = 0; i < size; i++) {
                    ((TrackEntry) ((TrackRegistry) this.payload).tracks.valueAt(i)).release();
                }
                return;
            }
            case 10: {
                // Kind 10 tells the player's surface listener, if one is set, that the first frame
                // was rendered. It then falls through into kind 9.
                SurfaceHost host = (SurfaceHost) ((PlayerEventBridge) this.payload).host;
                Surface surface = (Surface) this.target;
                SurfaceListener listener = ((VideoPlayer) host).surfaceListener;
                if (listener != null) {
                    listener.onFirstFrameRendered();
                }
            }
            // falls through
            case 9:
                return;
            case 11:
                ((ContextInitializer) this.target).initialize((Context) this.payload);
                return;
            case 12: {
                JsBridge bridge = (JsBridge) this.payload;
                // The /result handler is registered before activate, so it is in place from the
                // moment the bridge is activated.
                bridge.registerHandler("/result", Handlers.result);
                bridge.activate();
                return;
            }
            case 13: {
                OverlayLauncher launcher = AdRuntime.instance.overlayLauncher;
                // The static launch method is called directly, and its third argument is always
                // true for this kind.
                OverlayLauncher.launch(((zzbwj) this.payload).a, (AdOverlayInfoParcel) this.target, true);
                return;
            }
            case 14: {
                ((MessageReceiver) this.target).receive((String) this.payload);
                return;
            }
            case 15: {
                PlayerAdapter adapter = (PlayerAdapter) this.target;
                String message = (String) this.payload;
                PlayerListener listener = adapter.listener;
                // The error is reported only when the adapter has a listener, and that listener
                // must be a VideoEventReporter.
                if (listener != null) {
                    ((VideoEventReporter) listener).reportError("ExoPlayerAdapter error", message);
                }
                return;
            }
            case 16: {
                VideoCommandSender sender = (VideoCommandSender) this.target;
                Map command = (Map) this.payload;
                // The command map is dispatched to the sender's sink as a pubVideoCmd event.
                sender.sink.dispatch("pubVideoCmd", command);
                return;
            }
            case 17: {
                DelayedAction action = (DelayedAction) this.target;
                Runnable runnable = (Runnable) this.payload;
                AdExecutor executor = AdExecutors.background;
                // The action and the runnable are wrapped together in a RelayTask and submitted to
                // the shared background executor.
                RelayTask task = new RelayTask(action, runnable);
                ((ExecutorWrapper) executor).execute(task);
                return;
            }
            case 18:
                ((AdWebView) this.target).dispatchJsEvent("AFMA_updateActiveView", (JSONObject) this.payload);
                return;
            case 19:
                ((NativeAdController) this.target).bindViews((NativeViewHost) this.payload);
                return;
            case 20: {
                // Binds the native ad's attribution view first and its media content second into
                // the host's views.
                NativeViewBinder binder = (NativeViewBinder) this.target;
                NativeViewHost host = (NativeViewHost) this.payload;
                // Look for a publisher-provided container for the attribution view.
                ViewGroup attributionContainer = null;
                // A publisher container is searched for only when the ad settings prefer or allow
                // one. The two asset ids are tried in order, and the first that resolves to a
                // ViewGroup wins.
                if (binder.adSettings.prefersAssetContainer() || binder.adSettings.allowsAssetContainer()) {
                    String[] assetIds = {"1098", "3011"};
                    for (int i1 = 0; i1 < 2; i1++) {
                        View view = host.findAssetView(assetIds[i1]);
                        if (view instanceof ViewGroup) {
                            attributionContainer = (ViewGroup) view;
                            break;
                        }
                    }
                }
                Context context = host.rootView().getContext();
                // -2 is WRAP_CONTENT, so the attribution view is sized to its content unless
                // placement rules are added.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                NativeAssets assets = binder.assets;
                View existingView;
                synchronized (assets) {
                    existingView = assets.attributionView;
                }
                View attributionView;
                if (existingView != null) {
                    synchronized (assets) {
                        attributionView = assets.attributionView;
                    }
                    NativeOptions options = binder.nativeOptions;
                    // An existing view is repositioned from the native options only when there is
                    // no publisher container. Inside a container it keeps its current layout.
                    if (options != null && attributionContainer == null) {
                        NativeViewBinder.applyPlacement(params, options.attributionPlacement);
                        attributionView.setLayoutParams(params);
                    }
                } else if (!(assets.attributionInfo() instanceof AttributionInfo)) {
                    attributionView = null;
                } else {
                    AttributionInfo info = (AttributionInfo) assets.attributionInfo();
                    if (attributionContainer == null) {
                        // Placement rules are applied only for the overlay case. Inside a
                        // publisher container the params stay plain WRAP_CONTENT.
                        NativeViewBinder.applyPlacement(params, info.placement);
                    }
                    attributionView = new AttributionView(context, info, params);
                    Flag descriptionFlag = Flags.attributionContentDescription;
                    // The content description comes from a configuration flag, not from the ad.
                    attributionView.setContentDescription((CharSequence) AdConfig.shared.flags.get(descriptionFlag));
                }
                if (attributionView != null) {
                    // An Android view can have only one parent, so it is detached from its current
                    // one first; otherwise addView would throw IllegalStateException.
                    if (attributionView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) attributionView.getParent()).removeView(attributionView);
                    }
                    if (attributionContainer != null) {
                        // The publisher container is emptied so the attribution view becomes its
                        // only child.
                        attributionContainer.removeAllViews();
                        attributionContainer.addView(attributionView);
                    } else {
                        // Without a container, the view goes into a full-size AssetLayout on the
                        // host's overlay. If the host has no overlay container, that layout is
                        // never attached, but the view is still registered below.
                        RelativeLayout layout = new AssetLayout(host.rootView().getContext());
                        layout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                        layout.addView(attributionView);
                        FrameLayout overlay = host.overlayContainer();
                        if (overlay != null) {
                            overlay.addView(layout);
                        }
                    }
                    // The view is registered under the host's attribution asset id, with true as
                    // the third argument, whichever parent it ended up in.
                    host.registerAssetView(host.attributionAssetId(), attributionView, true);
                }
                // Find the first asset view that can hold the media content.
                com.google.android.gms.internal.ads.k0_2 mediaAssetIds = (com.google.android.gms.internal.ads.k0_2) AssetNames.mediaAssetIds;
                int count = mediaAssetIds.t;
                // Stays null when no media asset id resolves to a ViewGroup.
                ViewGroup mediaContainer = null;
                for (int i1 = 0; i1 < count; i1++) {
                    View view = host.findAssetView((String) mediaAssetIds.get(i1));
                    if (view instanceof ViewGroup) {
                        mediaContainer = (ViewGroup) view;
                        break;
                    }
                }
                // The RelayTask is submitted before the null check, so it is sent even when no
                // media container was found and then carries null.
                binder.executor.execute(new RelayTask(binder, mediaContainer));
                if (mediaContainer != null) {
                    // attachMedia is tried with true first. On success, the media web view, if
                    // there is one, gets an overlay attachment tied to this host and container.
                    if (binder.attachMedia(mediaContainer, true)) {
                        NativeAssets mediaAssets = binder.assets;
                        if (mediaAssets.mediaWebView() != null) {
                            mediaAssets.mediaWebView().attachOverlay(new OverlayAttachment(host, mediaContainer));
                        }
                    } else {
                        Flag fallbackFlag = Flags.videoFallbackEnabled;
                        AdConfig config = AdConfig.shared;
                        // Because && stops at a false flag, attachMedia with false is called only
                        // when the video fallback flag is on.
                        if ((Boolean) config.flags.get(fallbackFlag) && binder.attachMedia(mediaContainer, false)) {
                            NativeAssets mediaAssets = binder.assets;
                            AdWebView webView;
                            synchronized (mediaAssets) {
                                webView = mediaAssets.videoWebView;
                            }
                            if (webView != null) {
                                AdWebView videoView;
                                synchronized (mediaAssets) {
                                    videoView = mediaAssets.videoWebView;
                                }
                                videoView.attachOverlay(new OverlayAttachment(host, mediaContainer));
                            }
                        } else {
                            // Fall back to showing the main image.
                            mediaContainer.removeAllViews();
                            // The image path needs a Context from the root view. With no root
                            // view, Context, image or drawable, the container stays empty after
                            // the removeAllViews above.
                            View rootView = host.rootView();
                            Context imageContext = null;
                            if (rootView != null) {
                                imageContext = rootView.getContext();
                            }
                            if (imageContext != null) {
                                NativeImage image = binder.imageProvider.get();
                                if (image != null) {
                                    ObjectHandle drawableHandle;
                                    try {
                                        // A null drawable handle ends run silently. A
                                        // RemoteException is logged as a warning and also ends
                                        // run, again leaving the container empty.
                                        drawableHandle = image.drawable();
                                        if (drawableHandle == null) {
                                            return;
                                        }
                                    } catch (RemoteException e) {
                                        AdLog.warn("Could not get main image drawable");
                                        return;
                                    }
                                    Drawable drawable = (Drawable) ObjectHandles.unwrap(drawableHandle);
                                    if (drawable != null) {
                                        ImageView imageView = new ImageView(imageContext);
                                        imageView.setImageDrawable(drawable);
                                        ObjectHandle scaleTypeHandle = host.scaleTypeWrapper();
                                        ImageView.ScaleType scaleType;
                                        // A custom scale type is used only when the host supplies
                                        // one and the custom scale type flag is on. Every other
                                        // combination uses CENTER_INSIDE.
                                        if (scaleTypeHandle != null) {
                                            Flag scaleTypeFlag = Flags.customScaleTypeEnabled;
                                            if ((Boolean) config.flags.get(scaleTypeFlag)) {
                                                scaleType = (ImageView.ScaleType) ObjectHandles.unwrap(scaleTypeHandle);
                                            } else {
                                                scaleType = ImageView.ScaleType.CENTER_INSIDE;
                                            }
                                        } else {
                                            scaleType = ImageView.ScaleType.CENTER_INSIDE;
                                        }
                                        imageView.setScaleType(scaleType);
                                        // -1 is MATCH_PARENT, so the image fills the media
                                        // container.
                                        imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                                        mediaContainer.addView(imageView);
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 21: {
                ReportForwarder forwarder = (ReportForwarder) this.target;
                String message = (String) this.payload;
                // The message is passed straight to the forwarder's receiver on the thread running
                // this task.
                forwarder.receiver.receive(message);
                return;
            }
            case 22: {
                ResultDispatcher dispatcher = (ResultDispatcher) this.target;
                PendingResult result = (PendingResult) this.payload;
                // The result is not delivered here. A RelayTask carrying the dispatcher and the
                // result is handed to the dispatcher's own executor.
                dispatcher.executor.execute(new RelayTask(dispatcher, result));
                return;
            }
            case 23: {
                SignalRunner runner = (SignalRunner) this.target;
                Signal signal = (Signal) this.payload;
                AdRuntime runtime = AdRuntime.instance;
                long start = this.startTime;
                // For example, a task built when the clock read 1000 and run at 1250 gives an
                // elapsed time of 250, which includes any time spent waiting before run.
                long elapsed = runtime.clock.now() - start;
                if ((Boolean) DebugFlags.logSignalRuntime.value()) {
                    // Logged only under the debug flag, with the signal's canonical class name
                    // normalized by TextUtil.
                    DebugLog.verbose("Signal runtime (ms) : " + TextUtil.normalize(signal.getClass().getCanonicalName()) + " = " + elapsed);
                }
                Flag latencyFlag = Flags.signalLatencyPingEnabled;
                // With the latency flag on, a lat_ms ping in the sig_lat_grp group is built. It
                // carries the signal type as lat_id and the elapsed time as clat_ms, "250" in the
                // example above, and is executed through the ping sender's executor.
                if ((Boolean) AdConfig.shared.flags.get(latencyFlag)) {
                    Ping ping = runner.pingFactory.create();
                    ping.params.put("action", "lat_ms");
                    ping.params.put("lat_grp", "sig_lat_grp");
                    String signalId = String.valueOf(signal.signalType());
                    ping.params.put("lat_id", signalId);
                    String latency = String.valueOf(elapsed);
                    ping.params.put("clat_ms", latency);
                    ping.sender.executor.execute(new PingTask(ping, 0));
                }
                return;
            }
            case 24: {
                FailureRelay relay = (FailureRelay) this.target;
                FailureInfo failure = (FailureInfo) this.payload;
                // The failure reaches the relay owner's listener on whichever thread runs this
                // task.
                relay.owner.listener.onFailure(failure);
                return;
            }
            case 25: {
                LoadFailureRelay relay = (LoadFailureRelay) this.target;
                FailureInfo failure = (FailureInfo) this.payload;
                // Same delivery as kind 24, but through the owner of a LoadFailureRelay.
                relay.owner.listener.onFailure(failure);
                return;
            }
            case 26: {
                // Copies the input into the pipe and closes both; I/O errors are ignored.
                InputStream input = (InputStream) this.target;
                ParcelFileDescriptor descriptor = (ParcelFileDescriptor) this.payload;
                // try-with-resources closes the output stream first and then the input, including
                // when the copy throws.
                try (InputStream in = input;
                     OutputStream stream = new ParcelFileDescriptor.AutoCloseOutputStream(descriptor)) {
                    StreamUtil.copy(in, stream, false, 1024);
                } catch (IOException e) {
                    return;
                }
                return;
            }
            case 27: {
                EventForwarder forwarder = (EventForwarder) this.target;
                String message = (String) this.payload;
                forwarder.receiver.receive(message);
                return;
            }
            case 28: {
                com.google.android.gms.internal.ads.w1_2 player = (com.google.android.gms.internal.ads.w1_2) this.target;
                PlaybackUpdate update = (PlaybackUpdate) this.payload;
                // The update's operationAcks are subtracted from player.y, and the rest is applied
                // only when the result is zero. For example, 2 minus 1 leaves 1 and stops after
                // the reasons below are stored, while a later update with 1 reaches 0.
                int pendingAcks = player.y -= update.operationAcks;
                // The reasons are stored even when the count is not yet zero, so a later update
                // that reaches zero still passes them to E.
                if (update.positionDiscontinuity) {
                    player.z = update.discontinuityReason;
                    player.A = true;
                }
                if (update.hasChangeReason) {
                    player.B = update.changeReason;
                }
                if (pendingAcks == 0) {
                    MediaTimeline timeline = update.state.timeline;
                    // Going from a non-empty current timeline to an empty one resets player.U to
                    // -1 and player.V to 0.
                    if (!player.T.timeline.isEmpty() && timeline.isEmpty()) {
                        player.U = -1;
                        player.V = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        // Each child timeline of the playlist is copied into the SourceHolder at
                        // the same index, so the playlist and player.n must have the same length.
                        List list = Arrays.asList(((PlaylistTimeline) timeline).timelines);
                        com.google.android.gms.internal.ads.t_2.k(list.size() == player.n.size());
                        for (int i2 = 0; i2 < list.size(); i2++) {
                            ((SourceHolder) player.n.get(i2)).timeline = (MediaTimeline) list.get(i2);
                        }
                    }
                    boolean positionChanged = true;
                    long positionUs;
                    // positionChanged stays true only while player.A is set and the new state
                    // differs from the current one in period or in requested position.
                    if (player.A) {
                        if (update.state.periodId.equals(player.T.periodId) && update.state.requestedPositionUs == player.T.positionUs) {
                            positionChanged = false;
                        }
                        if (positionChanged) {
                            // For a non-empty timeline and a period that is not an ad, player.u is
                            // called with the requested position before that position is passed
                            // on. Otherwise the position is passed on without that call.
                            if (!timeline.isEmpty() && !update.state.periodId.isAd()) {
                                PlaybackState state = update.state;
                                PeriodId periodId = state.periodId;
                                positionUs = state.requestedPositionUs;
                                player.u(timeline, periodId, positionUs);
                            } else {
                                positionUs = update.state.requestedPositionUs;
                            }
                        } else {
                            // When the position did not change, this fixed constant is passed in
                            // place of a position.
                            positionUs = -9223372036854775807L;
                        }
                    } else {
                        positionChanged = false;
                        positionUs = -9223372036854775807L;
                    }
                    // player.A is reset before E runs, so the next update to reach zero sees only
                    // discontinuities reported after this one.
                    player.A = false;
                    player.E(update.state, 1, player.B, false, positionChanged, player.z, positionUs, -1);
                }
                return;
            }
            default: {
                // The exception is recorded with the analytics collector of the player behind the
                // forwarder's listener, and that listener must be a PlayerComponentListener.
                ErrorForwarder forwarder = (ErrorForwarder) this.target;
                Exception error = (Exception) this.payload;
                ErrorListener listener = forwarder.listener;
                int sdkInt = DeviceInfo.sdkInt;
                com.google.android.gms.internal.ads.x1_2 collector = (com.google.android.gms.internal.ads.x1_2) ((PlayerComponentListener) listener).player.analyticsCollector;
                AnalyticsTime time = collector.m();
                ErrorEvent event = new ErrorEvent(time, error, 1);
                // The event time is stored under key 1029, and an ErrorEvent is queued under the
                // same key before the queue is flushed.
                collector.u.put(1029, time);
                ListenerQueue listeners = collector.v;
                listeners.queueEvent(1029, event);
                listeners.flush();
                return;
            }
        }
    }

    public DispatchTask(com.google.android.gms.ads.b_2 target, LoadRequest payload) {
        kind = 3;
        this.target = target;
        this.payload = payload;
    }

    public DispatchTask(com.google.android.gms.ads.internal.client.a_2 target, ObjectHandle payload) {
        kind = 0;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 13: the parcel becomes the target and zzbwj1 the payload, the reverse of the parameter
     * order.
     */
    public DispatchTask(zzbwj zzbwj1, AdOverlayInfoParcel parcel) {
        kind = 13;
        payload = zzbwj1;
        target = parcel;
    }

    public DispatchTask(com.google.android.gms.internal.ads.w1_2 target, PlaybackUpdate payload) {
        kind = 28;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 5: the session goes into payload and the reply into target, the reverse of the
     * parameter order.
     */
    public DispatchTask(SignInSession session, SignInReply reply) {
        kind = 5;
        payload = session;
        target = reply;
    }

    public DispatchTask(InputStream target, ParcelFileDescriptor payload) {
        kind = 26;
        this.target = target;
        this.payload = payload;
    }

    public DispatchTask(WindowBackgroundTask target, Drawable payload) {
        kind = 1;
        this.target = target;
        this.payload = payload;
    }

    public DispatchTask(ScheduledRequest target, AdExecutor payload) {
        kind = 2;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 8: the registry goes into payload and the callback holder into target.
     */
    public DispatchTask(TrackRegistry registry, CallbackHolder holder) {
        kind = 8;
        payload = registry;
        target = holder;
    }

    public DispatchTask(ContextInitializer target, Context payload) {
        kind = 11;
        this.target = target;
        this.payload = payload;
    }

    public DispatchTask(JsEngine target, JsBridge payload) {
        kind = 12;
        this.target = target;
        this.payload = payload;
    }

    public DispatchTask(MessageReceiver target, String payload) {
        kind = 14;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Kind 10: the bridge goes into payload and the surface into target.
     */
    public DispatchTask(PlayerEventBridge bridge, Surface surface) {
        kind = 10;
        payload = bridge;
        target = surface;
    }

    /**
     * Kind 9: run returns at once for this kind.
     */
    public DispatchTask(PlayerEventBridge bridge, String message) {
        kind = 9;
        payload = bridge;
        target = message;
    }

    /**
     * Kind 7: the bridge goes into payload and the audio format into target.
     */
    public DispatchTask(PlayerEventBridge bridge, AudioTrackFormat format) {
        kind = 7;
        payload = bridge;
        target = format;
    }

    /**
     * Kind 6: run takes no action for this kind.
     */
    public DispatchTask(PlayerEventBridge bridge, VideoTrackFormat format) {
        kind = 6;
        payload = bridge;
        target = format;
    }

    public DispatchTask(PlayerAdapter target, String payload) {
        kind = 15;
        this.target = target;
        this.payload = payload;
    }

    public DispatchTask(AdWebView target, JSONObject payload) {
        kind = 18;
        this.target = target;
        this.payload = payload;
    }

    public DispatchTask(VideoCommandSender target, Map payload) {
        kind = 16;
        this.target = target;
        this.payload = payload;
    }

    public DispatchTask(DelayedAction target, Runnable payload) {
        kind = 17;
        this.target = target;
        this.payload = payload;
    }

    public DispatchTask(NativeAdController target, NativeViewHost payload) {
        kind = 19;
        this.target = target;
        this.payload = payload;
    }

    public DispatchTask(NativeViewBinder target, NativeViewHost payload) {
        kind = 20;
        this.target = target;
        this.payload = payload;
    }

    public DispatchTask(ReportForwarder target, String payload) {
        kind = 21;
        this.target = target;
        this.payload = payload;
    }

    public DispatchTask(ResultDispatcher target, PendingResult payload) {
        kind = 22;
        this.target = target;
        this.payload = payload;
    }

    public DispatchTask(SignalRunner target, Signal payload) {
        kind = 23;
        this.target = target;
        this.payload = payload;
        // The start time is taken here, so the latency that run measures spans from construction
        // to execution.
        this.startTime = AdRuntime.instance.clock.now();
    }

    public DispatchTask(FailureRelay target, FailureInfo payload) {
        kind = 24;
        this.target = target;
        this.payload = payload;
    }

    public DispatchTask(LoadFailureRelay target, FailureInfo payload) {
        kind = 25;
        this.target = target;
        this.payload = payload;
    }

    public DispatchTask(EventForwarder target, String payload) {
        kind = 27;
        this.target = target;
        this.payload = payload;
    }

    public DispatchTask(ErrorForwarder target, Exception payload) {
        // Kind 29 has no case label, so run handles it in its default branch.
        kind = 29;
        this.target = target;
        this.payload = payload;
    }
}
