/*
 * Sets up a test screen that loads a fixed remote video URI into a MediaPlayer. onCreate binds the
 * play button, wires its click to a CloseClickListener holding this activity, sets the player's
 * data source and starts asynchronous preparation. onDestroy releases the player. Any exception
 * thrown inside onCreate, checked or not, is rethrown unchanged through sneakyThrow.
 */
package com.welrolor.browser;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.browser.callbacks.CloseClickListener;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AppCompatActivity;

public final class MediaPlayerTest extends AppCompatActivity {

    public Button playButton;

    /**
     * Created along with the activity instance and released in onDestroy, after which it must not
     * be used again.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();

    @Override
    public void onCreate(Bundle bundle) {
        // The whole body is wrapped so checked exceptions from setDataSource leave onCreate
        // unchanged.
        try {
            super.onCreate(bundle);
            setContentView(R.layout.activity_media_player_test);
            View foundButton = findViewById(R.id.playBtn);
            Intrinsics.checkNotNullExpressionValue(foundButton, "findViewById(R.id.playBtn)");
            Button button = (Button) foundButton;
            // The button was checked non-null just above, so this parameter check cannot fail.
            Intrinsics.checkNotNullParameter(button, "<set-?>");
            this.playButton = button;
            button.setOnClickListener(new CloseClickListener(this));

            Uri videoUri = Uri.parse("http://rr1---sn-5m50untn-3p8e.googlevideo.com/videoplayback?expire=1649355508&ei=lNZOYoafFsjAx_APkeCi8A0&ip=203.0.113.10&id=o-AHQbJvEqDqdtvKwpMZadwkYDoSVj9-VgCCFNw0Z5TiBm&itag=18&source=youtube&mh=PY&mm=31%2C29&mn=sn-5m50untn-3p8e%2Csn-4g5edns6&ms=au%2Crdu&mv=m&mvi=1&pcm2cms=yes&pl=25&initcwndbps=741250&vprv=1&mime=video%2Fmp4&ns=YT52wMExpKMgZ6lVCVI2e1cG&gir=yes&clen=26154905&ratebypass=yes&dur=364.181&lmt=1612490448164480&mt=1649333811&fvip=5&fexp=24001373%2C24007246&c=MWEB&txp=5530434&n=Z1TzRmPluHGidQ&sparams=expire%2Cei%2Cip%2Cid%2Citag%2Csource%2Cvprv%2Cmime%2Cns%2Cgir%2Cclen%2Cratebypass%2Cdur%2Clmt&lsparams=mh%2Cmm%2Cmn%2Cms%2Cmv%2Cmvi%2Cpcm2cms%2Cpl%2Cinitcwndbps&lsig=AG3C_xAwRQIhAOwAaqkmK_RHwaHwTIZZEjkKExcMUzbePPDylaoKyTKwAiA0IUq4gXWxbr79wLzPgBMdp9tBDXg14VBhD8LS9Bd4fA%3D%3D&sig=AOq0QJ8wRQIhAJntRwedR31GAYEY6apiJYvzx0-ZHFBJKVWrC899f4d5AiAFYT-sSxyWPM_wN3aOmiqRqVfozUe8dmRZEgjtug3wtQ%3D%3D&cpn=TImWQF3OohnPg8XZ&cver=2.20220405.10.00&ptk=youtube_single&oid=hPnoiGHqCHmYHWjIpQ8nWw&ptchn=WopWNCej06Z3S4IG39yHLA&pltype=content");
            Intrinsics.checkNotNullExpressionValue(videoUri, "parse(\"http://rr1---sn-5m50untn-3p8e.googlevideo.com/videoplayback?expire=1649355508&ei=lNZOYoafFsjAx_APkeCi8A0&ip=203.0.113.10&id=o-AHQbJvEqDqdtvKwpMZadwkYDoSVj9-VgCCFNw0Z5TiBm&itag=18&source=youtube&mh=PY&mm=31%2C29&mn=sn-5m50untn-3p8e%2Csn-4g5edns6&ms=au%2Crdu&mv=m&mvi=1&pcm2cms=yes&pl=25&initcwndbps=741250&vprv=1&mime=video%2Fmp4&ns=YT52wMExpKMgZ6lVCVI2e1cG&gir=yes&clen=26154905&ratebypass=yes&dur=364.181&lmt=1612490448164480&mt=1649333811&fvip=5&fexp=24001373%2C24007246&c=MWEB&txp=5530434&n=Z1TzRmPluHGidQ&sparams=expire%2Cei%2Cip%2Cid%2Citag%2Csource%2Cvprv%2Cmime%2Cns%2Cgir%2Cclen%2Cratebypass%2Cdur%2Clmt&lsparams=mh%2Cmm%2Cmn%2Cms%2Cmv%2Cmvi%2Cpcm2cms%2Cpl%2Cinitcwndbps&lsig=AG3C_xAwRQIhAOwAaqkmK_RHwaHwTIZZEjkKExcMUzbePPDylaoKyTKwAiA0IUq4gXWxbr79wLzPgBMdp9tBDXg14VBhD8LS9Bd4fA%3D%3D&sig=AOq0QJ8wRQIhAJntRwedR31GAYEY6apiJYvzx0-ZHFBJKVWrC899f4d5AiAFYT-sSxyWPM_wN3aOmiqRqVfozUe8dmRZEgjtug3wtQ%3D%3D&cpn=TImWQF3OohnPg8XZ&cver=2.20220405.10.00&ptk=youtube_single&oid=hPnoiGHqCHmYHWjIpQ8nWw&ptchn=WopWNCej06Z3S4IG39yHLA&pltype=content\")");
            // Uses the application context; setDataSource can throw IOException, which the catch
            // below rethrows as is.
            mediaPlayer.setDataSource(getApplicationContext(), videoUri);
            // prepareAsync() returns at once, so the remote source is made ready off the UI thread.
            mediaPlayer.prepareAsync();
        } catch (Throwable throwable) {
            // sneakyThrow never returns normally, so the outer throw is never reached and only
            // ends this branch for Java's flow rules.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player's resources after the activity's own teardown; this also runs when
        // preparation has not finished.
        mediaPlayer.release();
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast is unchecked at run time and the original throwable leaves
        // with its own type and stack trace.
        throw (T) thrown;
    }
}
