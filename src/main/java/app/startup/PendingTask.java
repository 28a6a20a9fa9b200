/*
 * Runnable dispatched on kind. Kind 0 is posted to the UI thread by IdAllocator and
 * StartupController; it removes the logo overlay and, if the MainView container is empty, builds a
 * MainLayout around the host's inflated layout and notifies the host. Kind 1 runs on the
 * background thread GameStateLoader starts, creating the font and service singletons and then
 * calling markViewReady. Any other kind plays the panel's state change with an optional fade-in.
 */
package app.startup;

import android.os.Build;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import app.base.BaseActivity;
import app.config.BuildFlags;
import app.loader.AnimatedPanel;
import app.loader.FontLoader;
import app.service.AppService;
import device.DeviceChecks;
import app.view.MainLayout;
import app.work.FontHolder;

import com.solmevel.crossword_en_quick_crosswords.GlobalApp;
import com.solmevel.crossword_en_quick_crosswords.R;

/**
 * kind 에 따라 첫 화면 부착(0), 시작 준비(1), 패널 애니메이션(그 외)을 수행하는 Runnable.
 */
public final class PendingTask implements Runnable {

    public final int kind;
    public final Object target;
    /**
     * Means fade-in for kind 0 and the panel kind, but carries the terms-consent flag for kind 1.
     */
    public final boolean animate;
    /**
     * The activity for kind 0, the GlobalApp for kind 1, and the animation context otherwise.
     */
    public final Context context;

    /**
     * Sets kind 2, which runs the default branch.
     */
    public PendingTask(AnimatedPanel target, boolean animate, Context context) {
        this.kind = 2;
        this.target = target;
        this.animate = animate;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                IdAllocator builder = (IdAllocator) target;
                BaseActivity activity = (BaseActivity) context;
                ViewGroup container = (FrameLayout) activity.findViewById(R.id.MainView);
                if (container != null) {
                    // 로고 오버레이가 남아 있으면 걷어 낸다.
                    View stale = activity.findViewById(R.id.logo_v);
                    if (stale != null) {
                        container.removeView(stale);
                    }
                    // The layout is built only into an empty container, so a second kind 0 task
                    // for the same activity leaves the first layout in place.
                    if (container.getChildCount() <= 0) {
                        DeviceChecks.check(activity);

                        // The MainLayout is kept in the allocator's ids field, and setUp receives
                        // the allocator's idSpan and lastId as they are when this runs.
                        builder.ids = new MainLayout(activity);
                        ((MainLayout) builder.ids).accentColor = BuildFlags.resolveColor(activity.getTheme(), R.attr.ui_accent);

                        // Inflated with the container supplying layout params but not attached,
                        // then wrapped in the MainLayout before the whole tree is added.
                        View mainView = activity.getLayoutInflater().inflate(((ActivityHost) builder.host).getLayoutResId(), container, false);
                        ((MainLayout) builder.ids).contentView = mainView;
                        ((MainLayout) builder.ids).addView(mainView);
                        container.addView((MainLayout) builder.ids);
                        ((MainLayout) builder.ids).setUp(activity, builder.idSpan, builder.lastId);

                        // Fades from transparent to opaque in 100 ms; the null listener clears any
                        // listener left on the view's animator.
                        if (this.animate) {
                            ((MainLayout) builder.ids).setAlpha(0.0f);
                            ((MainLayout) builder.ids).animate().alpha(1.0f).setDuration(100).setListener(null);
                        }

                        ((ActivityHost) builder.host).onViewAttached();
                    }
                }
                return;
            }
            case 1: {
                StartupController controller = (StartupController) target;
                GlobalApp app = (GlobalApp) context;
                boolean hasTermsConsent = this.animate;

                if (FontHolder.instance == null) {
                    FontHolder.instance = new FontHolder(app, Build.VERSION_CODES.Q);
                }
                FontHolder fh = FontHolder.instance;

                FontLoader loader;
                // Created under the class lock, so concurrent callers share one instance, and
                // hasTermsConsent only affects that first construction.
                synchronized (FontLoader.class) {
                    if (FontLoader.instance == null) {
                        FontLoader.instance = new FontLoader(app, fh, hasTermsConsent);
                    }
                    loader = FontLoader.instance;
                }
                // A negative startTime means not started; it is set once and kept on later runs.
                if (loader.startTime < 0L) {
                    loader.startTime = System.currentTimeMillis();
                }
                loader.load(app);

                // The flag is shared with GameStateLoader's migration path, so either path skips
                // the fetch once the other has set it.
                if (!controller.userAgentSet) {
                    controller.userAgentSet = true;

                    // 기본 User-Agent 를 미리 불러 둔다. 실패는 무시한다.
                    try {
                        WebSettings.getDefaultUserAgent(app);
                    } catch (Exception e) {
                    }
                }

                if (AppService.instance == null) {
                    AppService.instance = new AppService(app);
                }

                // Called after all the setup above, so dispatchPending sees viewReady only once
                // this work is done.
                controller.markViewReady();
                return;
            }
            default: {
                AnimatedPanel task = (AnimatedPanel) target;
                Animation animation = null;
                if (this.animate) {
                    animation = AnimationUtils.loadAnimation(context, R.anim.panel_fade_in);
                }

                // State 4 is passed with the fade-in, or with null when animate is false.
                task.changeState(4, animation);
                return;
            }
        }
    }

    /**
     * General constructor; the parameters come in the order target, context, animate, kind.
     */
    public PendingTask(Object target, ContextWrapper context, boolean animate, int kind) {
        this.kind = kind;
        this.target = target;
        this.context = context;
        this.animate = animate;
    }
}
