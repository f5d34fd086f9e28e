package app.di;

/**
 * Created per m9.g_2 manager; activity components built from it share its lifecycle provider.
 */
public abstract class ActivityRetainedInjectorBase implements h9.b_2,
    m9.a_2.a_3, m9.b_2.d_2, p9.a_2 {
}
