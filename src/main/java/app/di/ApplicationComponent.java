package app.di;

/**
 * Root of the graph; every child component implementation keeps a reference to it.
 */
public abstract class ApplicationComponent implements ApplicationInjector,
    i9.a_2.a_3, m9.b_2.b_3, m9.h_2.a_2, p9.a_2 {
}
