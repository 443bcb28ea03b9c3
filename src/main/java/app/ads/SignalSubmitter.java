/*
 * Adapter task that checks whether a request qualifies for signal submission and runs a SignalTask
 * through the executor. A request qualifies only if its params carry a non-null config and the
 * bidder approves it. The scheduler and timeouts are held for the task, which receives this
 * instance.
 */
package app.ads;

import java.util.concurrent.ScheduledExecutorService;

public final class SignalSubmitter implements AdapterTask {
    public final ScheduledExecutorService scheduler;
    public final TimeoutConfig timeouts;
    public final SignalSource signalSource;
    public final Bidder bidder;
    public final TaskExecutor clock;

    public SignalSubmitter(SignalSource signalSource, Bidder bidder, TimeoutConfig timeouts, ScheduledExecutorService scheduler, TaskExecutor clock) {
        this.signalSource = signalSource;
        this.bidder = bidder;
        this.timeouts = timeouts;
        this.scheduler = scheduler;
        this.clock = clock;
    }

    @Override
    public final PendingResult submit(AdRequestState state, AdResponseInfo response) {
        return this.clock.submit(new tasks.SignalTask(this, state, response));
    }

    @Override
    public final boolean isEligible(AdRequestState state, AdResponseInfo response) {
        // The config check runs first, so the bidder is never consulted when the config is
        // missing; the cast assumes params is a RequestParams.
        return ((RequestParams) state.data.params).getConfig() != null && this.bidder.isEligible(state, response);
    }
}
