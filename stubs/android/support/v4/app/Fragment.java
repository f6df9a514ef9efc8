// Stand-in for Fragment of the Android support library (v4): the framework's android.app.Fragment,
// whose members the app uses as they are.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
