/*
 * Packs one deferred action into a Runnable: each constructor records a fixed kind code from 0 to
 * 29 and stores its two arguments in target and payload, and run() switches on that code, casts
 * both fields back and performs the action. The actions include relaying ad load, reward and app
 * events to listeners, driving a WebView, posting audio and renderer counters, errors and metadata
 * into player event queues, setting up and maintaining measurement components, chaining task
 * continuations, running the extraction loop, and forwarding intents and patch-task data. Apart
 * from the three final fields no state is held, and kind 18 may post the same instance again.
 * toString describes the callback only for kind 11.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import app.ads.overlay.LoadError;
import app.ads.overlay.OverlayData;
import app.common.ServiceTask;
import app.config.RuntimeFlags;
import app.extraction.CleanupTask;
import app.extraction.CopyTask;
import app.extraction.ExtractionException;
import app.extraction.ExtractionRequestHandler;
import app.extraction.ExtractorLoop;
import app.extraction.IntentForwarder;
import app.extraction.MergeTask;
import app.extraction.PatchTask;
import app.extraction.PatchTaskRunner;
import app.extraction.ProgressReporter;
import app.extraction.StateStore;
import app.extraction.UnpackTask;
import app.extraction.VerifyTask;
import app.extraction.base.ExtractionTask;
import app.internal.ContinuationMarker;
import app.logging.Logger;
import app.measurement.AppInfo;
import app.measurement.ConditionalEvent;
import app.measurement.ConfigStore;
import app.measurement.DelayedTask;
import app.measurement.FilterComponent;
import app.measurement.LocalDatabase;
import app.measurement.ManagerConfig;
import app.measurement.MeasurementManager;
import app.measurement.MeasurementRuntime;
import app.measurement.NetworkClient;
import app.measurement.ServiceBinder;
import app.measurement.ServiceComponent;
import app.measurement.ServiceConnector;
import app.measurement.SessionStore;
import app.measurement.SessionTracker;
import app.measurement.SettingsController;
import app.measurement.UploadMonitor;
import app.measurement.UploadScheduler;
import app.measurement.remote.ResultListener;
import app.tasks.ContinuationTask;
import app.tasks.ExecutorHolder;
import app.tasks.FailureListener;
import app.tasks.ListenerEntry;
import app.tasks.PendingTask;
import app.tasks.ResultContinuation;
import app.tasks.ResultSource;
import app.tasks.TaskResult;
import app.tasks.WrappedExecutionException;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * Runs one of several deferred actions, chosen by {@link #kind}.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Action selector, fixed by whichever constructor was used; every constructor sets a value
     * from 0 to 29, and run() handles 29 in its default branch.
     */
    public final int kind;
    /**
     * Holds the first constructor argument for most kinds, the second argument for kinds 18 to 26,
     * and the holder's WebView for kind 8; run() casts it by kind, so a mismatched pairing fails
     * with ClassCastException.
     */
    public final Object target;
    /**
     * Holds the second constructor argument for most kinds, the first for kinds 18 to 26, and the
     * holder itself for kind 8.
     */
    public final Object payload;

    /**
     * Kind 9: run() builds a SignalClient from the context and completes the source's task with
     * it.
     */
    public TaskRunnable(Context context, ResultSource source) {
        this.kind = 9;
        this.target = context;
        this.payload = source;
    }

    @Override
    public String toString() {
        // Only kind 11 gets a custom description; every other kind falls back to Object.toString,
        // which gives the class name and identity hash.
        switch (kind) {
            case 11: {
                final DescriptionBuilder form = new DescriptionBuilder(TaskRunnable.class.getSimpleName(), 7);
                final ResultCallback callback = (ResultCallback) payload;
                // A new entry holding the callback is linked after the builder's current tail, and
                // tail then moves to it so the callback ends up as the last entry of the
                // description.
                DescriptionEntry next = new DescriptionEntry(16);
                ((DescriptionEntry) form.tail).next = next;
                form.tail = next;
                next.value = callback;
                return form.toString();
            }
            default:
                return super.toString();
        }
    }

    public TaskRunnable(WebView webView, String string) {
        this.kind = 7; // WebView.loadUrl
        this.target = webView;
        this.payload = string;
    }

    /**
     * The WebView is read from the holder now, at construction, so run() destroys the view the
     * holder had at that moment even if the holder changes later.
     */
    public TaskRunnable(WebViewHolder holder) {
        this.kind = 8;
        this.payload = holder;
        this.target = holder.webView;
    }

    /**
     * Kind 0: run() prepares the view and applies the binder's overlay settings to the view's
     * host.
     */
    public TaskRunnable(OverlayBinder binder, OverlayView view) {
        this.kind = 0;
        this.target = binder;
        this.payload = view;
    }

    /**
     * Kinds 1 to 4 all carry a LoadError and differ only in which owner's listener chain receives
     * it in run().
     */
    public TaskRunnable(LoadFailureRelay relay, LoadError error) {
        this.kind = 1;
        this.target = relay;
        this.payload = error;
    }

    public TaskRunnable(FailureForwarder forwarder, LoadError error) {
        this.kind = 2;
        this.target = forwarder;
        this.payload = error;
    }

    public TaskRunnable(ErrorForwarder forwarder, LoadError error) {
        this.kind = 3;
        this.target = forwarder;
        this.payload = error;
    }

    public TaskRunnable(ErrorDispatcher dispatcher, LoadError error) {
        this.kind = 4;
        this.target = dispatcher;
        this.payload = error;
    }

    /**
     * Kind 5 carries a reward failure to the relay owner's listener.
     */
    public TaskRunnable(RewardFailureRelay relay, RewardError error) {
        this.kind = 5;
        this.target = relay;
        this.payload = error;
    }

    /**
     * Kind 6: run() passes the string to the relay's listener as an app event.
     */
    public TaskRunnable(AppEventRelay relay, String string) {
        this.kind = 6;
        this.target = relay;
        this.payload = string;
    }

    /**
     * Kind 10 hands the payload unchanged to the relay's deliver method.
     */
    public TaskRunnable(ServiceRelay relay, com.google.android.gms.internal.ads.g0_2 g0_2) {
        this.kind = 10;
        this.target = relay;
        this.payload = g0_2;
    }

    /**
     * Kind 12 delivers the queued message through the static PlayerInternal.deliverMessage.
     */
    public TaskRunnable(PlayerInternal player, QueuedMessage message) {
        this.kind = 12;
        this.target = player;
        this.payload = message;
    }

    /**
     * Kinds 13 and 14 share the audio dispatcher and are told apart by the second argument:
     * counters select 13, an exception 14.
     */
    public TaskRunnable(AudioEventDispatcher dispatcher, CounterSnapshot counters) {
        this.kind = 13;
        this.target = dispatcher;
        this.payload = counters;
    }

    public TaskRunnable(AudioEventDispatcher dispatcher, Exception exception) {
        this.kind = 14;
        this.target = dispatcher;
        this.payload = exception;
    }

    /**
     * Kind 15 applies the seek information to the target object when run.
     */
    public TaskRunnable(com.google.android.gms.internal.ads.c2_2 c2_2, SeekInfo seekInfo) {
        this.kind = 15;
        this.target = c2_2;
        this.payload = seekInfo;
    }

    /**
     * Kinds 16 and 17 share the renderer dispatcher; counters select 16, metadata 17.
     */
    public TaskRunnable(RendererEventDispatcher dispatcher, CounterSnapshot counters) {
        this.kind = 16;
        this.target = dispatcher;
        this.payload = counters;
    }

    public TaskRunnable(RendererEventDispatcher dispatcher, MetadataEntries metadata) {
        this.kind = 17;
        this.target = dispatcher;
        this.payload = metadata;
    }

    /**
     * From kind 18 through 26 the first argument goes into payload and the second into target, the
     * reverse of the other kinds; the casts in run() follow that layout.
     */
    public TaskRunnable(DelayedTask task, ServiceComponent component) {
        this.kind = 18;
        this.payload = task;
        this.target = component;
    }

    /**
     * Kinds 19 and 20 differ only in the second argument: a conditional event selects 19, app info
     * selects 20.
     */
    public TaskRunnable(ServiceBinder binder, ConditionalEvent event) {
        this.kind = 19;
        this.payload = binder;
        this.target = event;
    }

    public TaskRunnable(ServiceBinder binder, AppInfo appInfo) {
        this.kind = 20;
        this.payload = binder;
        this.target = appInfo;
    }

    /**
     * Kind 21: run() builds app info through the service's connector and queues a service task for
     * the listener.
     */
    public TaskRunnable(AppMeasurementDynamiteService service, ResultListener listener) {
        this.kind = 21;
        this.target = listener;
        this.payload = service;
    }

    /**
     * Kind 22: run() applies the flag to the controller.
     */
    public TaskRunnable(SettingsController controller, Boolean enabled) {
        this.kind = 22;
        this.payload = controller;
        this.target = enabled;
    }

    /**
     * Kind 23 performs the setup of the manager's components followed by its startup work.
     */
    public TaskRunnable(MeasurementManager manager, ManagerConfig config) {
        this.kind = 23;
        this.payload = manager;
        this.target = config;
    }

    /**
     * Kind 24 runs a continuation on the completed task and chains the task it returns.
     */
    public TaskRunnable(ContinuationTask continuationTask, PendingTask task) {
        this.kind = 24;
        this.payload = continuationTask;
        this.target = task;
    }

    /**
     * Kind 25 reports the task's failure to the entry's listener; run() requires the task to hold
     * a non-null exception.
     */
    public TaskRunnable(ListenerEntry entry, PendingTask task) {
        this.kind = 25;
        this.payload = entry;
        this.target = task;
    }

    /**
     * The marker is not stored; it only selects kind 26 over kind 25 for the same entry and task.
     */
    public TaskRunnable(ListenerEntry entry, PendingTask task, ContinuationMarker marker) {
        this.kind = 26;
        this.payload = entry;
        this.target = task;
    }

    /**
     * Kind 27 hands the extras to the handler's state store and may start the extraction loop.
     */
    public TaskRunnable(ExtractionRequestHandler handler, Bundle extras) {
        this.kind = 27;
        this.target = handler;
        this.payload = extras;
    }

    /**
     * Kind 28 forwards the intent to the forwarder's receiver.
     */
    public TaskRunnable(IntentForwarder forwarder, Intent intent) {
        this.kind = 28;
        this.target = forwarder;
        this.payload = intent;
    }

    /**
     * Kind 29, handled by run()'s default branch, passes the patch task's pack name, version code
     * and chunk index to the runner's callback.
     */
    public TaskRunnable(PatchTaskRunner runner, PatchTask task) {
        this.kind = 29;
        this.target = runner;
        this.payload = task;
    }

    /**
     * Kind 11 delivers the outcome of the future to the callback as either a success or a failure.
     */
    public TaskRunnable(Future future, ResultCallback callback) {
        this.kind = 11;
        this.target = future;
        this.payload = callback;
    }

    @Override
    public final void run() {
        // Every case returns after its action and none falls through; since constructors only set
        // 0 to 29, kind 29 is the only value that reaches default.
        switch (this.kind) {
            case 0: {
                OverlayBinder binder = (OverlayBinder) target;
                OverlayView view = (OverlayView) payload;
                // Fails fast on a null binder before view.prepare() runs, rather than only after
                // it when the binder's settings are read.
                Objects.requireNonNull(binder);
                view.prepare();
                final OverlayHost host = view.getHost();
                final OverlayData data = binder.settings.overlayData;
                // When the binder has no overlay data or the prepared view has no host, nothing is
                // applied and no error is raised.
                if (data != null && host != null) {
                    host.applyOverlay(data);
                }
                return;
            }
            case 1: {
                LoadFailureRelay relay = (LoadFailureRelay) target;
                LoadError error = (LoadError) payload;
                // Goes through the delegate of the owner's listener set, whereas kinds 2 and 3
                // call the listener set directly and kind 4 uses the owner's callbacks.
                relay.owner.listeners.delegate.onFailure(error);
                return;
            }
            case 2: {
                FailureForwarder forwarder = (FailureForwarder) target;
                LoadError error = (LoadError) payload;
                forwarder.owner.listeners.onFailure(error);
                return;
            }
            case 3: {
                ErrorForwarder forwarder = (ErrorForwarder) target;
                LoadError error = (LoadError) payload;
                forwarder.owner.listeners.onFailure(error);
                return;
            }
            case 4: {
                ErrorDispatcher dispatcher = (ErrorDispatcher) target;
                LoadError error = (LoadError) payload;
                dispatcher.owner.callbacks.onFailure(error);
                return;
            }
            case 5: {
                RewardFailureRelay relay = (RewardFailureRelay) target;
                RewardError error = (RewardError) payload;
                relay.owner.listener.onRewardFailure(error);
                return;
            }
            case 6: {
                AppEventRelay relay = (AppEventRelay) target;
                String event = (String) payload;
                relay.listener.onAppEvent(event);
                return;
            }
            case 7: {
                ((WebView) target).loadUrl((String) payload);
                return;
            }
            case 8: {
                ((WebView) target).destroy();
                return;
            }
            case 9: {
                Context context = (Context) target;
                ResultSource source = (ResultSource) payload;
                // The client is built synchronously on the thread running this task and then set
                // as the result of the source's task.
                SignalClient client = SignalClient.create(context, "GLAS", null);
                source.task.setResult(client);
                return;
            }
            case 10: {
                ((ServiceRelay) target).deliver((com.google.android.gms.internal.ads.g0_2) payload);
                return;
            }
            case 11: {
                Future future = (Future) target;
                Throwable throwable = null;
                // A future that can report its failure directly is asked first, so a known failure
                // is delivered without reading the value.
                if (future instanceof FailureAwareFuture) {
                    throwable = ((FailureAwareFuture) future).tryGetFailure();
                }
                // A null from tryGetFailure means no failure is known, and the value is read
                // instead.
                if (throwable != null) {
                    ((ResultCallback) payload).onFailure(throwable);
                    return;
                }
                Object value;
                try {
                    // ExecutionException is unwrapped to its cause; RuntimeException, which
                    // includes CancellationException, and Error are passed on as they are.
                    value = FutureUtils.getDoneValue((Future) target);
                } catch (ExecutionException executionException) {
                    ((ResultCallback) payload).onFailure(executionException.getCause());
                    return;
                } catch (RuntimeException runtimeException) {
                    ((ResultCallback) payload).onFailure(runtimeException);
                    return;
                } catch (Error error) {
                    ((ResultCallback) payload).onFailure(error);
                    return;
                }
                ((ResultCallback) payload).onSuccess(value);
                return;
            }
            case 12: {
                QueuedMessage message = (QueuedMessage) payload;
                try {
                    PlayerInternal.deliverMessage(message);
                    return;
                } catch (PlaybackFailure failure) {
                    // A PlaybackFailure is logged with a tag and rethrown unchecked, so the thread
                    // running this task still sees the failure.
                    com.google.android.gms.internal.ads.u_2.a("ExoPlayerImplInternal",
                            "Unexpected error delivering message on external thread.", failure);
                    throw new RuntimeException(failure);
                }
            }
            case 13: {
                AudioEventDispatcher dispatcher = (AudioEventDispatcher) target;
                CounterSnapshot counters = (CounterSnapshot) payload;
                Objects.requireNonNull(dispatcher);
                // Takes the counters' lock before they are handed on.
                synchronized (counters) {
                }
                AudioListener listener = dispatcher.listener;
                int sdkLevel = Platform.sdkLevel;
                // The listener must be a PlayerListenerAdapter; any other listener type fails here
                // with ClassCastException.
                PlayerListenerAdapter adapter = (PlayerListenerAdapter) listener;
                com.google.android.gms.internal.ads.x1_2 collector =
                        (com.google.android.gms.internal.ads.x1_2) adapter.player.p;
                // Kind 13 takes its event context from collector.l(), while kinds 14 and 16 use
                // collector.m().
                EventContext eventContext = collector.l();
                CountersEvent event = new CountersEvent(eventContext, counters, 1);
                // The same id, 1013, keys the stored context in collector.u and the queued event,
                // and the queue is flushed right after enqueueing.
                collector.u.put(1013, eventContext);
                EventQueue queue = collector.v;
                queue.enqueue(1013, event);
                queue.flush();
                Objects.requireNonNull(adapter.player);
                Objects.requireNonNull(adapter.player);
                return;
            }
            case 14: {
                AudioEventDispatcher dispatcher = (AudioEventDispatcher) target;
                Exception exception = (Exception) payload;
                AudioListener listener = dispatcher.listener;
                int sdkLevel = Platform.sdkLevel;
                com.google.android.gms.internal.ads.x1_2 collector =
                        (com.google.android.gms.internal.ads.x1_2) ((PlayerListenerAdapter) listener).player.p;
                // Mirrors kind 13 with id 1014 and an ErrorEvent wrapping the exception, but
                // without the null check on the dispatcher.
                EventContext eventContext = collector.m();
                ErrorEvent event = new ErrorEvent(eventContext, exception);
                collector.u.put(1014, eventContext);
                EventQueue queue = collector.v;
                queue.enqueue(1014, event);
                queue.flush();
                return;
            }
            case 15: {
                com.google.android.gms.internal.ads.c2_2 period = (com.google.android.gms.internal.ads.c2_2) target;
                SeekInfo seekInfo = (SeekInfo) payload;
                // When period.E is null the seek info is kept as given; otherwise an
                // UnseekableInfo built from the two values shown replaces it, while M still takes
                // the duration of the original seekInfo.
                period.L = period.E == null ? seekInfo : new UnseekableInfo(-9223372036854775807L, 0L);
                period.M = seekInfo.getDurationUs();
                // N is true only when S is -1 and the reported duration equals
                // -9223372036854775807, the same constant passed to UnseekableInfo above; for
                // example S = -1 with that duration gives N true and O 7, while S = -1 with a
                // duration of 5000000 gives N false and O 1.
                boolean unbounded = period.S == -1L && seekInfo.getDurationUs() == -9223372036854775807L;
                period.N = unbounded;
                period.O = unbounded ? 7 : 1;
                period.v.p(period.M, seekInfo.isSeekable(), period.N);
                if (!period.I) {
                    period.x();
                }
                return;
            }
            case 16: {
                RendererEventDispatcher dispatcher = (RendererEventDispatcher) target;
                CounterSnapshot counters = (CounterSnapshot) payload;
                RendererCallback callback = dispatcher.callback;
                int sdkLevel = Platform.sdkLevel;
                PlayerListenerAdapter adapter = (PlayerListenerAdapter) callback;
                com.google.android.gms.internal.ads.w1_2 player = adapter.player;
                int playerConstant = com.google.android.gms.internal.ads.w1_2.Y;
                Objects.requireNonNull(player);
                com.google.android.gms.internal.ads.x1_2 collector =
                        (com.google.android.gms.internal.ads.x1_2) adapter.player.p;
                // Same pattern as kind 13 but with id 1015, context from collector.m(), and 0
                // instead of 1 as the last CountersEvent argument.
                EventContext eventContext = collector.m();
                CountersEvent event = new CountersEvent(eventContext, counters, 0);
                collector.u.put(1015, eventContext);
                EventQueue queue = collector.v;
                queue.enqueue(1015, event);
                queue.flush();
                return;
            }
            case 17: {
                RendererEventDispatcher dispatcher = (RendererEventDispatcher) target;
                MetadataEntries metadata = (MetadataEntries) payload;
                RendererCallback callback = dispatcher.callback;
                int sdkLevel = Platform.sdkLevel;
                PlayerListenerAdapter adapter = (PlayerListenerAdapter) callback;
                com.google.android.gms.internal.ads.w1_2 player = adapter.player;
                int playerConstant = com.google.android.gms.internal.ads.w1_2.Y;
                Objects.requireNonNull(player);
                // Metadata skips the collector: the event is enqueued with id 25 directly on the
                // player's k queue and flushed, and no context is recorded.
                EventQueue listeners = adapter.player.k;
                listeners.enqueue(25, new MetadataEvent(metadata));
                listeners.flush();
                return;
            }
            case 18: {
                ((ServiceComponent) target).checkState();
                // While the flag is enabled the same runnable is posted again to the component's
                // scheduler, and the task is left untouched on this pass.
                if (RuntimeFlags.isEnabled()) {
                    ((ServiceComponent) target).scheduler().post(this);
                } else {
                    DelayedTask task = (DelayedTask) payload;
                    // A nonzero scheduledAt marks the task as pending, and clearing it before
                    // execute lets the task run once per scheduling; for example, scheduledAt 1500
                    // runs the task and leaves 0, so a repeated run of this runnable skips it.
                    boolean scheduled = task.scheduledAt != 0L;
                    task.scheduledAt = 0L;
                    if (scheduled) {
                        task.execute();
                    }
                }
                return;
            }
            case 19: {
                ((ServiceBinder) payload).manager.ensureReady();
                // A null property value removes the event for its app and any other value stores
                // it; both branches look up the app by package name and do nothing when none is
                // found.
                if (((ConditionalEvent) target).property.getValue() == null) {
                    MeasurementManager manager = ((ServiceBinder) payload).manager;
                    ConditionalEvent event = (ConditionalEvent) target;
                    Objects.requireNonNull(manager);
                    String packageName = event.packageName;
                    // A null package name throws NullPointerException with the message "null
                    // reference" before any lookup.
                    Objects.requireNonNull(packageName, "null reference");
                    AppInfo appInfo = manager.findApp(packageName);
                    if (appInfo != null) {
                        manager.removeEvent(event, appInfo);
                    }
                } else {
                    MeasurementManager manager = ((ServiceBinder) payload).manager;
                    ConditionalEvent event = (ConditionalEvent) target;
                    Objects.requireNonNull(manager);
                    String packageName = event.packageName;
                    Objects.requireNonNull(packageName, "null reference");
                    AppInfo appInfo = manager.findApp(packageName);
                    if (appInfo != null) {
                        manager.storeEvent(event, appInfo);
                    }
                }
                return;
            }
            case 20: {
                ((ServiceBinder) payload).manager.ensureReady();
                MeasurementManager manager = ((ServiceBinder) payload).manager;
                AppInfo appInfo = (AppInfo) target;
                // The worker-thread and initialization checks come before the package name check
                // and resetApp.
                manager.scheduler().checkOnWorkerThread();
                manager.checkInitialized();
                com.google.android.gms.common.internal.a_2.f(appInfo.packageName);
                manager.resetApp(appInfo);
                return;
            }
            case 21: {
                ServiceConnector connector = ((AppMeasurementDynamiteService) payload).q.connector();
                ResultListener listener = (ResultListener) target;
                // The connector is checked for the worker thread and its state before app info is
                // built; the enqueued task carries the connector, that info and the listener.
                connector.checkOnWorkerThread();
                connector.verifyState();
                AppInfo appInfo = connector.buildAppInfo(false);
                connector.enqueue(new ServiceTask(connector, appInfo, listener));
                return;
            }
            case 22: {
                ((SettingsController) payload).setEnabled((Boolean) target, true);
                return;
            }
            case 23: {
                MeasurementManager manager = (MeasurementManager) payload;
                ManagerConfig config = (ManagerConfig) target;
                // Setup has to run on the scheduler's worker thread; the database, session store,
                // filters, tracker and upload scheduler are each initialized before being assigned
                // to the manager.
                manager.scheduler().checkOnWorkerThread();
                manager.uploadMonitor = new UploadMonitor(manager);
                LocalDatabase database = new LocalDatabase(manager);
                database.initialize();
                manager.database = database;
                ConfigStore configStore = manager.configStore();
                MeasurementRuntime runtime = manager.runtime;
                Objects.requireNonNull(runtime, "null reference");
                // The config store receives the manager's runtime, which must be non-null at this
                // point or the check above throws.
                configStore.runtime = runtime;
                SessionStore sessionStore = new SessionStore(manager);
                sessionStore.initialize();
                manager.sessionStore = sessionStore;
                FilterComponent filters = new FilterComponent(manager);
                filters.initialize();
                manager.filters = filters;
                SessionTracker tracker = new SessionTracker(manager);
                tracker.initialize();
                manager.tracker = tracker;
                UploadScheduler uploadScheduler = new UploadScheduler(manager);
                uploadScheduler.initialize();
                manager.uploadScheduler = uploadScheduler;
                manager.networkClient = new NetworkClient(manager);
                // A mismatch between the started and expected component counts is only logged;
                // setup continues and the manager is still marked initialized.
                if (manager.componentsStarted != manager.componentsExpected) {
                    manager.monitor().error.log("Not all upload components initialized",
                            manager.componentsStarted, manager.componentsExpected);
                }
                manager.initialized = true;
                // started is the same manager object; from here the startup work runs against the
                // components set up above.
                MeasurementManager started = (MeasurementManager) payload;
                started.scheduler().checkOnWorkerThread();
                LocalDatabase storedDatabase = started.database;
                MeasurementManager.requireInitialized(storedDatabase);
                storedDatabase.cleanup();
                // First open time is written only while it still reads 0, so a value recorded
                // earlier is kept.
                if (started.sessionStore.firstOpenTime.get() == 0L) {
                    started.sessionStore.firstOpenTime.set(started.clock().currentTimeMillis());
                }
                // Uploads start last, after database cleanup and the first-open check.
                started.startUploads();
                return;
            }
            case 24: {
                // Errors thrown by the continuation are not caught here and propagate out of
                // run().
                PendingTask next;
                try {
                    // The continuation receives the completed task itself and has to return
                    // another task to chain.
                    next = (PendingTask) ((ContinuationTask) payload).continuation.then((PendingTask) target);
                } catch (WrappedExecutionException wrapped) {
                    // A wrapped Exception cause is unwrapped; any other cause, an Error or null,
                    // leaves the wrapper itself as the failure.
                    if (wrapped.getCause() instanceof Exception) {
                        ((ContinuationTask) payload).result.setException((Exception) wrapped.getCause());
                        return;
                    }
                    ((ContinuationTask) payload).result.setException(wrapped);
                    return;
                } catch (Exception exception) {
                    ((ContinuationTask) payload).result.setException(exception);
                    return;
                }
                // A null task from the continuation is reported as a NullPointerException failure
                // rather than chained.
                if (next == null) {
                    ContinuationTask continuationTask = (ContinuationTask) payload;
                    continuationTask.result.setException(new NullPointerException("Continuation returned null"));
                } else {
                    // The continuation task registers as success, failure and cancel listener on
                    // the returned task via ExecutorHolder.immediate, so it is called back for
                    // whichever outcome that task reaches.
                    Executor executor = ExecutorHolder.immediate;
                    next.addSuccessListener(executor, (ContinuationTask) payload);
                    next.addFailureListener(executor, (ContinuationTask) payload);
                    next.addCanceledListener(executor, (ContinuationTask) payload);
                }
                return;
            }
            case 25: {
                // The sink is read and the listener called while holding the lock on entry.source;
                // a null sink means no listener is set, and nothing is reported.
                synchronized (((ListenerEntry) payload).source) {
                    FailureListener listener = (FailureListener) ((ListenerEntry) payload).sink;
                    if (listener != null) {
                        // The task must have failed: a null exception throws NullPointerException
                        // with the message "null reference".
                        Exception exception = ((PendingTask) target).getException();
                        Objects.requireNonNull(exception, "null reference");
                        listener.onFailure(exception);
                    }
                }
                return;
            }
            case 26: {
                PendingTask next;
                try {
                    // Unlike kind 24, the continuation comes from the entry's source and receives
                    // the task's result value rather than the task.
                    next = ((ResultContinuation) ((ListenerEntry) payload).source).apply(((PendingTask) target).getResult());
                } catch (WrappedExecutionException wrapped) {
                    if (wrapped.getCause() instanceof Exception) {
                        ((ListenerEntry) payload).onFailure((Exception) wrapped.getCause());
                        return;
                    }
                    ((TaskResult) ((ListenerEntry) payload).sink).setException(wrapped);
                    return;
                } catch (CancellationException cancellation) {
                    ((TaskResult) ((ListenerEntry) payload).sink).cancel();
                    return;
                } catch (Exception exception) {
                    ((TaskResult) ((ListenerEntry) payload).sink).setException(exception);
                    return;
                }
                // Null and chaining handling match kind 24, with the entry registered as the
                // listener.
                if (next == null) {
                    ListenerEntry entry = (ListenerEntry) payload;
                    ((TaskResult) entry.sink).setException(new NullPointerException("Continuation returned null"));
                } else {
                    Executor executor = ExecutorHolder.immediate;
                    next.addSuccessListener(executor, (ListenerEntry) payload);
                    next.addFailureListener(executor, (ListenerEntry) payload);
                    next.addCanceledListener(executor, (ListenerEntry) payload);
                }
                return;
            }
            case 27: {
                ExtractionRequestHandler handler = (ExtractionRequestHandler) target;
                Bundle extras = (Bundle) payload;
                StateStore stateStore = handler.stateStore;
                // The extras are handled inside the state store's lock, and the loop starts only
                // when that call returns true; a null return would throw NullPointerException on
                // unboxing.
                if ((Boolean) stateStore.runLocked(new androidx.appcompat.widget.m_2(stateStore, extras))) {
                    ExtractorLoop loop = handler.extractorLoop;
                    Objects.requireNonNull(loop);
                    Logger logger = ExtractorLoop.logger;
                    logger.info("Run extractor loop");
                    // compareAndSet lets only one caller run the loop at a time; a caller that
                    // finds it already running logs a warning and returns.
                    if (loop.looping.compareAndSet(false, true)) {
                        while (true) {
                            ExtractionTask task;
                            try {
                                // Tasks are pulled one at a time until the source returns null.
                                task = loop.taskSource.next();
                            } catch (ExtractionException extractionException) {
                                ExtractorLoop.logger.error("Error while getting next extraction task: %s",
                                        extractionException.getMessage());
                                // A fetch error is logged and, when its session id is 0 or more,
                                // reported and that session failed; a negative id is only logged.
                                // In both cases task becomes null and the loop ends rather than
                                // retrying.
                                if (extractionException.sessionId >= 0) {
                                    ((ProgressReporter) loop.reporterProvider.get())
                                            .notifySessionFailed(extractionException.sessionId);
                                    loop.failSession(extractionException.sessionId, extractionException);
                                }
                                task = null;
                            }
                            if (task == null) {
                                break;
                            }
                            try {
                                // Dispatch is by runtime type in the listed order; after a task is
                                // handled the loop fetches the next one.
                                if (task instanceof VerifyTask) {
                                    loop.verifyHandler.handle((VerifyTask) task);
                                    continue;
                                }
                                if (task instanceof CopyTask) {
                                    loop.copyHandler.handle((CopyTask) task);
                                    continue;
                                }
                                if (task instanceof MergeTask) {
                                    loop.mergeHandler.handle((MergeTask) task);
                                    continue;
                                }
                                if (task instanceof PatchTask) {
                                    loop.patchHandler.handle((PatchTask) task);
                                    continue;
                                }
                                if (task instanceof UnpackTask) {
                                    loop.unpackHandler.handle((UnpackTask) task);
                                    continue;
                                }
                                if (task instanceof CleanupTask) {
                                    loop.cleanupHandler.handle((CleanupTask) task);
                                    continue;
                                }
                                // An unrecognized task type is logged and skipped, and the loop
                                // keeps going.
                                ExtractorLoop.logger.error("Unknown task type: %s", task.getClass().getName());
                            } catch (Exception exception) {
                                // A handler exception fails only that task's session, reporting it
                                // to the progress reporter first, and the loop moves on to the
                                // next task.
                                ExtractorLoop.logger.error("Error during extraction task: %s", exception.getMessage());
                                ((ProgressReporter) loop.reporterProvider.get()).notifySessionFailed(task.sessionId);
                                loop.failSession(task.sessionId, exception);
                            }
                        }
                        // Cleared once the source runs dry or a fetch fails, so a later request
                        // can start the loop again.
                        loop.looping.set(false);
                        return;
                    }
                    logger.warn("runLoop already looping; return");
                }
                return;
            }
            case 28: {
                IntentForwarder forwarder = (IntentForwarder) target;
                Intent intent = (Intent) payload;
                // The intent is delivered with the context stored in the forwarder.
                forwarder.receiver.onReceive(forwarder.context, intent);
                return;
            }
            default: {
                PatchTaskRunner runner = (PatchTaskRunner) target;
                PatchTask task = (PatchTask) payload;
                // Only the pack name, version code and chunk index of the patch task reach the
                // callback.
                runner.callback.onTask(task.packName, task.versionCode, task.chunkIndex);
                return;
            }
        }
    }
}
