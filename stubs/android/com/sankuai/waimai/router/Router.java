// Stand-in for WMRouter (com.sankuai.waimai.router): path routing through a registry filled at app start.
package com.sankuai.waimai.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * A started path runs its interceptors in order (a fresh instance each, each must call onNext to go on), then
 * opens its activity or hands the request to its handler. The app registers its routes once at start, since no
 * annotation processor reads @RouterUri here.
 */
public class Router {
    public static final int CODE_SUCCESS = 200, CODE_NOT_FOUND = 404, CODE_ERROR = 500;
    private static final Map<String, Route> ROUTES = new HashMap<>();

    private static class Route {
        Class<? extends Activity> activity;
        UriHandler handler;
        Class<? extends UriInterceptor>[] interceptors;
    }

    /** Registers an activity under the paths and interceptors of its @RouterUri. */
    public static void register(Class<? extends Activity> activity) {
        RouterUri uri = activity.getAnnotation(RouterUri.class);
        if (uri == null) {
            throw new IllegalArgumentException(activity + " has no @RouterUri");
        }
        for (String path : uri.path()) {
            put(path, activity, null, uri.interceptors());
        }
    }

    /** The handler ends the request with callback.onComplete(code); onNext means it did not handle it. */
    @SafeVarargs
    public static void register(String path, UriHandler handler, Class<? extends UriInterceptor>... interceptors) {
        put(path, null, handler, interceptors);
    }

    private static void put(String path, Class<? extends Activity> activity, UriHandler handler,
                            Class<? extends UriInterceptor>[] interceptors) {
        Route route = new Route();
        route.activity = activity;
        route.handler = handler;
        route.interceptors = interceptors;
        ROUTES.put(path, route);
    }

    public static void startUri(Context context, String path) {
        new DefaultUriRequest(context, path).start();
    }

    public static void startUri(UriRequest request) {
        Route route = ROUTES.get(request.getPath());
        if (route == null) {
            request.complete(CODE_NOT_FOUND);
        } else {
            next(request, route, 0);
        }
    }

    private static void next(final UriRequest request, final Route route, final int step) {
        if (step < route.interceptors.length) {
            UriInterceptor interceptor;
            try {
                interceptor = route.interceptors[step].getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                request.complete(CODE_ERROR);
                return;
            }
            interceptor.intercept(request, new UriCallback() {
                @Override
                public void onNext() {
                    next(request, route, step + 1);
                }

                @Override
                public void onComplete(int resultCode) {
                    request.complete(resultCode);
                }
            });
        } else if (route.handler != null) {
            route.handler.handle(request, new UriCallback() {
                @Override
                public void onNext() {
                    request.complete(CODE_NOT_FOUND);
                }

                @Override
                public void onComplete(int resultCode) {
                    request.complete(resultCode);
                }
            });
        } else {
            Context context = request.getContext();
            Intent intent = new Intent(context, route.activity);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
                request.complete(CODE_SUCCESS);
            } catch (ActivityNotFoundException e) {
                request.complete(CODE_NOT_FOUND);
            }
        }
    }
}
