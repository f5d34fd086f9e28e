package app.di;

/**
 * Built per view model; exposes the keyed provider map and an empty map.
 */
public abstract class ViewModelComponentBase implements h9.e_2, l9.c_2.c_3, p9.a_2 {
}
