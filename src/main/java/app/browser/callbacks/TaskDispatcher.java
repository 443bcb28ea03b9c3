package app.browser.callbacks;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welrolor.browser.Application;
import com.welrolor.browser.BrowserActivity;
import com.welrolor.browser.R;

import j9.c1_2;
import j9.p0_2;
import j9.v0_2;
import j9.y0_2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import u9.j0_2;
import u9.k0_2;

/**
 * One callback object serving many single-method interfaces. The constructor fixes `kind`, and
 * each method casts `target` to the type its branch expects. Calling a method whose branch does
 * not match `kind` fails with ClassCastException. No constructor here sets kinds 6, 7 or 17.
 */
public final class TaskDispatcher implements g.b_2, b4.b_2.a_2, a4.r_2.b_2, qb.d_2, qb.a_2, qb.c_2, o9.a_2.a_3, lb.f_2, p0_2.b_2, l6.a_2, l6.d_2 {
    public final int kind;
    public final Object target;

    public TaskDispatcher(BrowserActivity browserActivity) {
        this.kind = 0;
        this.target = browserActivity;
    }

    public TaskDispatcher(q3.c_2 backend) {
        this.kind = 1;
        this.target = backend;
    }

    public TaskDispatcher(a4.d_2 store) {
        this.kind = 2;
        this.target = store;
    }

    public TaskDispatcher(z3.i_2 uploader) {
        this.kind = 3;
        this.target = uploader;
    }

    public TaskDispatcher(a4.c_2 supplier) {
        this.kind = 4;
        this.target = supplier;
    }

    public TaskDispatcher(z3.k_2 initializer) {
        this.kind = 5;
        this.target = initializer;
    }

    public TaskDispatcher(Map map) {
        this.kind = 8;
        this.target = map;
    }

    public TaskDispatcher(j9.g_2 campaignCache) {
        this.kind = 9;
        this.target = campaignCache;
    }

    public TaskDispatcher(j9.q_2 impression) {
        this.kind = 10;
        this.target = impression;
    }

    public TaskDispatcher(l6.j_2 completion) {
        this.kind = 11;
        this.target = completion;
    }

    public TaskDispatcher(String eventName) {
        this.kind = 12;
        this.target = eventName;
    }

    public TaskDispatcher(l6.i_2 task) {
        this.kind = 13;
        this.target = task;
    }

    public TaskDispatcher(v0_2 holder) {
        this.kind = 14;
        this.target = holder;
    }

    public TaskDispatcher(c1_2 client) {
        this.kind = 15;
        this.target = client;
    }

    public TaskDispatcher(l9.n_2 owner) {
        this.kind = 16;
        this.target = owner;
    }

    public TaskDispatcher(p3.f_2 transport) {
        this.kind = 18;
        this.target = transport;
    }

    public TaskDispatcher(u9.q_2 messaging) {
        this.kind = 19;
        this.target = messaging;
    }

    public TaskDispatcher(k0_2.a_2 pending) {
        this.kind = 20;
        this.target = pending;
    }

    public TaskDispatcher(ScheduledFuture scheduledFuture) {
        this.kind = 21;
        this.target = scheduledFuture;
    }

    @Override
    public Object h() {
        // Only kinds 2, 3 and 4 have their own case. Every other kind falls to default and casts
        // to z3.k_2, so only kind 5 may call this.
        switch (this.kind) {
            case 2:
                return ((a4.d_2) this.target).k();
            case 3:
                z3.i_2 uploader = (z3.i_2) this.target;
                uploader.i.c();
                return null;
            case 4:
                return ((a4.c_2) this.target).a();
            default:
                z3.k_2 initializer = (z3.k_2) this.target;
                Iterator<s3.r_2> it = initializer.b.U().iterator();
                while (it.hasNext()) {
                    // Each element from U() is passed to c.a with the fixed second argument 1.
                    initializer.c.a(it.next(), 1);
                }
                return null;
        }
    }

    @Override
    public void c(Object obj) {
        // Always casts to BrowserActivity, so only kind 0 may receive results. The tab count is
        // refreshed before the result code is looked at, whatever the code.
        BrowserActivity browserActivity = (BrowserActivity) this.target;
        g.a_2 data = (g.a_2) obj;
        int flag = BrowserActivity.DEFAULT_FLAG;
        v1.b_2.d(browserActivity, "this$0");
        ((TextView) browserActivity.findViewById(R.id.tabsCount)).setText(String.valueOf(Application.listeners.size()));
        int code = data.q;
        if (code == 111) {
            Intent intent = data.r;
            // A missing "second" extra gives 0.0 here, not null. `seconds` is null only when the
            // result carries no intent.
            Float seconds = intent == null ? null : Float.valueOf(intent.getFloatExtra("second", 0.0f));
            if (seconds != null) {
                Log.v("alex result", seconds.toString());
                // Seeks the page's first video element to the returned position; for example, 12.5
                // builds "...currentTime = 12.5".
                browserActivity.getWebView().evaluateJavascript("document.getElementsByTagName(\"video\")[0].currentTime = " + ((Object) seconds), VremeaLogCallback.INSTANCE);
            } else {
                Intent secondsIntent = data.r;
                Integer wholeSeconds = secondsIntent == null ? null : Integer.valueOf(secondsIntent.getIntExtra("second", 0));
                if (wholeSeconds != null) {
                    Log.v("alex result", wholeSeconds.toString());
                    browserActivity.getWebView().evaluateJavascript(v1.b_2.h("document.getElementsByTagName(\"video\")[0].currentTime = ", wholeSeconds), PlaybackLogCallback.INSTANCE);
                }
            }
        }
        if (code == 22) {
            // 4 is View.INVISIBLE and 0 is View.VISIBLE. With code 22 the web view stays hidden if
            // no link comes back.
            browserActivity.getWebView().setVisibility(4);
            Intent idIntent = data.r;
            Integer tabId = idIntent == null ? null : Integer.valueOf(idIntent.getIntExtra("id", 0));
            Intent linkIntent = data.r;
            String link = linkIntent == null ? null : linkIntent.getStringExtra("link");
            // An id of 0 means the extra was absent, so pendingTabId keeps its previous value.
            if (!(tabId == null || tabId.intValue() == 0)) {
                browserActivity.pendingTabId = tabId;
            }
            if (link != null) {
                ((ConstraintLayout) browserActivity.findViewById(R.id.startPage)).setVisibility(0);
                browserActivity.getWebView().setVisibility(4);
                ((ConstraintLayout) browserActivity.findViewById(R.id.bottomSearchBar)).setVisibility(4);
                // "Start Page" is a sentinel link. It shows the start page and loads about:blank
                // instead of navigating anywhere.
                if (v1.b_2.a(link, "Start Page")) {
                    while (browserActivity.getWebView().canGoBack()) {
                        browserActivity.getWebView().goBack();
                    }
                    // The flag is set before loadUrl so it is already true when that load
                    // finishes.
                    browserActivity.clearHistoryOnPageFinish = true;
                    browserActivity.getWebView().loadUrl("about:blank");
                } else {
                    ((ConstraintLayout) browserActivity.findViewById(R.id.startPage)).setVisibility(4);
                    browserActivity.getWebView().setVisibility(0);
                    ((ConstraintLayout) browserActivity.findViewById(R.id.bottomSearchBar)).setVisibility(0);
                    while (browserActivity.getWebView().canGoBack()) {
                        browserActivity.getWebView().goBack();
                    }
                    browserActivity.clearHistoryOnPageFinish = true;
                    browserActivity.getWebView().loadUrl(link);
                }
            }
        }
        // Same link handling as code 22, but pendingTabId is not touched, and nothing changes when
        // no link is returned.
        if (code == 23) {
            Intent intent = data.r;
            String link = intent == null ? null : intent.getStringExtra("link");
            if (link != null) {
                ((ConstraintLayout) browserActivity.findViewById(R.id.startPage)).setVisibility(0);
                browserActivity.getWebView().setVisibility(4);
                ((ConstraintLayout) browserActivity.findViewById(R.id.bottomSearchBar)).setVisibility(4);
                if (v1.b_2.a(link, "Start Page")) {
                    while (browserActivity.getWebView().canGoBack()) {
                        browserActivity.getWebView().goBack();
                    }
                    browserActivity.clearHistoryOnPageFinish = true;
                    browserActivity.getWebView().loadUrl("about:blank");
                    return;
                }
                ((ConstraintLayout) browserActivity.findViewById(R.id.startPage)).setVisibility(4);
                browserActivity.getWebView().setVisibility(0);
                ((ConstraintLayout) browserActivity.findViewById(R.id.bottomSearchBar)).setVisibility(0);
                while (browserActivity.getWebView().canGoBack()) {
                    browserActivity.getWebView().goBack();
                }
                browserActivity.clearHistoryOnPageFinish = true;
                browserActivity.getWebView().loadUrl(link);
            }
        }
    }

    @Override
    public Object d(Object obj) {
        try {
            // Kinds 1, 8 and 11 have cases; any other kind is treated as kind 15. Checked
            // exceptions leave through rethrow because this method cannot declare them.
            switch (this.kind) {
                case 1: {
                    q3.c_2 backend = (q3.c_2) this.target;
                    q3.c_2.a_2 request = (q3.c_2.a_2) obj;
                    Objects.requireNonNull(backend);
                    x3.a_2.e("CctTransportBackend", "Making request to: %s", request.a);
                    // Kind 1 POSTs the batch as gzip-compressed JSON. The connect timeout is fixed
                    // at 30 s; the read timeout comes from backend.g.
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.a.openConnection();
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(backend.g);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed, so 301, 302 and 307 reach the caller together
                    // with their Location.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.5"));
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.c;
                    // The API key header is sent only when the request carries a key.
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Resources close in reverse order. The gzip stream closes first and writes
                    // its trailer, so the body is complete before getResponseCode.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                         GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
                        r8.a_2 encoder = backend.a;
                        r3.o_2 batch = request.b;
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                        t8.e_2 config = ((t8.d_2) encoder).a;
                        t8.f_2 jsonWriter = new t8.f_2(bufferedWriter, config.a, config.b, config.c, config.d);
                        jsonWriter.f(batch, false);
                        jsonWriter.h();
                        // The BufferedWriter is not a try resource, so its buffered output must be
                        // flushed before the gzip stream closes.
                        jsonWriter.b.flush();
                    } catch (ConnectException | UnknownHostException e) {
                        x3.a_2.c("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new q3.c_2.b_2(500, null, 0L);
                    } catch (r8.c_2 | IOException e) {
                        x3.a_2.c("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new q3.c_2.b_2(400, null, 0L);
                    }
                    int responseCode = httpURLConnection.getResponseCode();
                    x3.a_2.e("CctTransportBackend", "Status Code: %d", Integer.valueOf(responseCode));
                    x3.a_2.a("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
                    x3.a_2.a("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
                    // A missing Location header makes new URL throw; that exception is passed on
                    // through rethrow.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        return new q3.c_2.b_2(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
                    }
                    // Any other non-200 code returns without reading the body.
                    if (responseCode != 200) {
                        return new q3.c_2.b_2(responseCode, null, 0L);
                    }
                    // The body is decompressed only when the response header is exactly "gzip".
                    try (InputStream inputStream = httpURLConnection.getInputStream();
                         InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                        return new q3.c_2.b_2(responseCode, null, ((r3.m_2) r3.s_2.a(new BufferedReader(new InputStreamReader(responseStream)))).a);
                    }
                }
                // Kind 8 groups rows by column 0 into a set of entries built from columns 1 and 2.
                // A repeated key adds to the existing set. An empty cursor leaves the map
                // unchanged.
                case 8: {
                    Map map = (Map) this.target;
                    Cursor cursor = (Cursor) obj;
                    p3.b_2 encoding = a4.r_2.v;
                    while (cursor.moveToNext()) {
                        long key = cursor.getLong(0);
                        Set set = (Set) map.get(Long.valueOf(key));
                        if (set == null) {
                            set = new HashSet();
                            map.put(Long.valueOf(key), set);
                        }
                        set.add(new a4.r_2.c_2(cursor.getString(1), cursor.getString(2), null));
                    }
                    return null;
                }
                case 11: {
                    l6.j_2 completion = (l6.j_2) this.target;
                    Throwable failure = (Throwable) obj;
                    Exception exception;
                    // Non-Exception throwables such as Errors are wrapped, because completion.a.q
                    // takes an Exception.
                    if (failure instanceof Exception) {
                        exception = (Exception) failure;
                    } else {
                        exception = new RuntimeException(failure);
                    }
                    completion.a.q(exception);
                    return lb.h_2.f();
                }
                default: {
                    // Kind 15.
                    c1_2 client = (c1_2) this.target;
                    y0_2 event = (y0_2) obj;
                    return client.a.b(event).d(new z3.g_2(client, event));
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean test(Object obj) {
        // Kind 9 checks campaign freshness; every other kind casts to String, so only kind 12
        // reaches the second branch.
        int i = this.kind;
        if (i == 9) {
            j9.g_2 campaignCache = (j9.g_2) this.target;
            ha.e_2 campaign = (ha.e_2) obj;
            Objects.requireNonNull(campaignCache);
            long expiration = campaign.z();
            long now = campaignCache.c.a();
            File file = new File(campaignCache.b.getApplicationContext().getFilesDir(), "fiam_eligible_campaigns_cache_file");
            // A non-zero expiration is valid while now is before it. With zero, the cache file
            // decides: valid if it is absent or modified under a day ago. For example, modified at
            // T means valid until T + 86,400,000 ms.
            if (expiration != 0) {
                if (now < expiration) {
                    return true;
                }
                return false;
            } else if (!file.exists()) {
                return true;
            } else {
                if (now < TimeUnit.DAYS.toMillis(1) + file.lastModified()) {
                    return true;
                }
                return false;
            }
        } else {
            String str = (String) this.target;
            ga.c_2 content = (ga.c_2) obj;
            // For "ON_FOREGROUND" with A() true, it matches without checking triggers. Otherwise a
            // trigger's y() text or x().y() must equal the event name. An empty trigger list gives
            // false.
            if (!str.equals("ON_FOREGROUND") || !content.A()) {
                Iterator<y8.g_2> it = content.D().iterator();
                while (true) {
                    if (it.hasNext()) {
                        y8.g_2 trigger = it.next();
                        if (trigger.y().toString().equals(str) || trigger.x().y().equals(str)) {
                            m.b_2.f(String.format("The event %s is contained in the list of triggers", str));
                            break;
                        }
                    } else {
                        return false;
                    }
                }
            }
            return true;
        }
    }

    @Override
    public void run() {
        // Kind 10.
        j9.q_2 impression = (j9.q_2) this.target;
        p0_2 headless = impression.f;
        n9.h_2 message = impression.h;
        Objects.requireNonNull(headless);
        // When message.b.d is true no impression is recorded, but listeners below are still
        // notified.
        if (!message.b.d) {
            headless.c_4.a().f(new z3.g_2(headless, message));
            boolean countAsConversion = false;
            n9.a_2 action;
            // Counts as a conversion only when b() is false for the message's actions; a card
            // needs both. Unknown types are logged and not counted.
            switch (message.a) {
                case CARD: {
                    n9.e_2 card = (n9.e_2) message;
                    boolean firstCounts = !headless.b(card.f);
                    boolean secondCounts = !headless.b(card.g);
                    if (firstCounts && secondCounts) {
                        countAsConversion = true;
                    }
                    break;
                }
                case MODAL:
                    action = ((n9.i_2) message).f;
                    countAsConversion = !headless.b(action);
                    break;
                case BANNER:
                    action = ((n9.c_2) message).f;
                    countAsConversion = !headless.b(action);
                    break;
                case IMAGE_ONLY:
                    action = ((n9.g_2) message).d;
                    countAsConversion = !headless.b(action);
                    break;
                default:
                    Log.e("FIAM.Headless", "Unable to determine if impression should be counted as conversion.");
                    break;
            }
            headless.c(message, "fiam_impression", countAsConversion);
        }
        for (j9.k_2.f_2 listener : headless.f.d.values()) {
            // Each listener gets its own task on the j9.k_2.f executor.
            j9.k_2.f.execute(new c1.b_2(listener, message));
        }
    }

    public final void sendPayload(byte[] payload) {
        // Kind 18. Wraps the bytes with a null first argument and p3.d_2.DEFAULT.
        p3.f_2 transport = (p3.f_2) this.target;
        ((s3.u_2) transport).a(new p3.a_2(null, payload, p3.d_2.DEFAULT));
    }

    @Override
    public Object f(l6.i_2 task) {
        try {
            // Kind 19. Checks registration_id first, then unregistered, then error.
            u9.q_2 messaging = (u9.q_2) this.target;
            Objects.requireNonNull(messaging);
            Bundle bundle = (Bundle) task.l(IOException.class);
            if (bundle != null) {
                String token = bundle.getString("registration_id");
                if (token != null) {
                    return token;
                }
                String unregistered = bundle.getString("unregistered");
                if (unregistered != null) {
                    return unregistered;
                }
                String error = bundle.getString("error");
                // Error "RST" becomes INSTANCE_ID_RESET; any other error text becomes the
                // exception message as is.
                if ("RST".equals(error)) {
                    throw new IOException("INSTANCE_ID_RESET");
                } else if (error != null) {
                    throw new IOException(error);
                } else {
                    // A bundle with none of the three keys is logged with a stack trace, then
                    // treated like a null bundle.
                    Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
            } else {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void g(l6.i_2 task) {
        // Kind 20 calls pending.a(). Any other kind is treated as kind 21, and cancel(false) lets
        // a task that is already running finish.
        switch (this.kind) {
            case 20:
                k0_2.a_2 pending = (k0_2.a_2) this.target;
                int i = j0_2.r;
                pending.a();
                return;
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }

    @Override
    public void a(o9.b_2 provider) {
        // Kind 14. Stores the provider's current value in holder.a.
        v0_2 holder = (v0_2) this.target;
        Objects.requireNonNull(holder);
        holder.a = provider.get();
    }

    @Override
    public void b(lb.e_2 failure) {
        // Kind 16. Throws NullPointerException when owner.a is null and does nothing else with the
        // failure.
        l9.n_2 owner = (l9.n_2) this.target;
        Objects.requireNonNull(owner.a);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At call sites T is inferred as RuntimeException, so the original throwable leaves
        // unchanged. "throw rethrow(...)" tells the compiler the path ends.
        throw (T) thrown;
    }
}
