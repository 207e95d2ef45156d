/*
 * Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), an ad service that is not available
 * here: see README.md. The ad loader and its ads; every answer is made from the request and comes
 * through the main looper, never inside the call that asked.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;

final class StandInAdNative implements TTAdNative {
    static final int ERROR_NO_CODE_ID = 40004;
    static final String ERROR_NO_CODE_ID_MSG = "code id is empty";
    /** How long a splash ad is shown before it reports that its time is over. */
    static final long SPLASH_DISPLAY_MS = 5000;
    /** A plain ad opens a page when clicked. */
    static final int INTERACTION_TYPE_BROWSER = 2;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;

    StandInAdNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadNativeAd(AdSlot adSlot, NativeAdListener listener) {
        answer(adSlot, listener::onError, () -> {
            List<TTNativeAd> ads = new ArrayList<>();
            for (int i = 1; i <= adSlot.getAdCount(); i++) {
                ads.add(new NativeAd(adSlot.getCodeId() + " #" + i,
                        "ad " + i + " of " + adSlot.getAdCount() + " for code id " + adSlot.getCodeId()));
            }
            listener.onNativeAdLoad(ads);
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        answer(adSlot, listener::onError, () -> {
            listener.onRewardVideoAdLoad(new RewardVideoAd(adSlot));
            listener.onRewardVideoCached();
        });
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        answer(adSlot, listener::onError, () -> listener.onSplashAdLoad(new SplashAd(context)));
    }

    /** Answers a load on the main looper: an error for an empty code id, else the ad. */
    private void answer(AdSlot adSlot, BiConsumer<Integer, String> onError, Runnable onAd) {
        main.post(() -> {
            if (TextUtils.isEmpty(adSlot.getCodeId())) {
                onError.accept(ERROR_NO_CODE_ID, ERROR_NO_CODE_ID_MSG);
            } else {
                onAd.run();
            }
        });
    }

    /** A text ad without a picture. */
    private final class NativeAd implements TTNativeAd {
        private final String title;
        private final String description;

        NativeAd(String title, String description) {
            this.title = title;
            this.description = description;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public List<TTImage> getImageList() {
            return Collections.emptyList();
        }

        @Override
        public int getInteractionType() {
            return INTERACTION_TYPE_BROWSER;
        }

        @Override
        public void setActivityForDownloadApp(Activity activity) {
            // this ad downloads no app
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            // this ad downloads no app
        }

        @Override
        public TTAdDislike getDislikeDialog(Activity activity) {
            return new Dislike();
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                               View dislikeView, AdInteractionListener listener) {
            main.post(() -> listener.onAdShow(this));
        }
    }

    /** Shows no dialog: the user is taken to choose the first reason. */
    private final class Dislike implements TTAdDislike {
        private DislikeInteractionCallback callback;

        @Override
        public void setDislikeInteractionCallback(DislikeInteractionCallback callback) {
            this.callback = callback;
        }

        @Override
        public void showDislikeDialog() {
            main.post(() -> {
                if (callback != null) {
                    callback.onSelected(0, "不感兴趣");
                }
            });
        }
    }

    /** Plays at once to the end and grants the slot's reward. */
    private final class RewardVideoAd implements TTRewardVideoAd {
        private final AdSlot adSlot;
        private RewardAdInteractionListener listener;

        RewardVideoAd(AdSlot adSlot) {
            this.adSlot = adSlot;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            // this ad downloads no app
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            main.post(() -> {
                if (listener == null) {
                    return;
                }
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onRewardVerify(true, adSlot.getRewardAmount(), adSlot.getRewardName());
                listener.onAdClose();
            });
        }
    }

    /** A plain coloured view that reports onAdShow once shown, then onAdTimeOver. */
    private final class SplashAd implements TTSplashAd {
        private final View view;
        private AdInteractionListener listener;
        private final Runnable timeOver = () -> {
            if (listener != null) {
                listener.onAdTimeOver();
            }
        };

        SplashAd(Context context) {
            view = new View(context);
            view.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    main.post(() -> {
                        if (listener != null) {
                            listener.onAdShow(view, INTERACTION_TYPE_BROWSER);
                        }
                    });
                    main.postDelayed(timeOver, SPLASH_DISPLAY_MS);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    main.removeCallbacks(timeOver);
                }
            });
        }

        @Override
        public View getSplashView() {
            return view;
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }
    }
}
