package app.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.g0_2

class TabPagerAdapter(fm: FragmentManager) : g0_2(fm) {
    private var fragments: ArrayList<Fragment> = ArrayList()
    private var titles: ArrayList<String> = ArrayList()

    /**
     * fragments and titles share indexes; adding both together keeps the t and f results for a
     * position matched.
     */
    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    override fun t(position: Int): Fragment = fragments[position]

    override fun d(): Int = fragments.size

    override fun f(position: Int): CharSequence? = titles[position]

    // -2: no item keeps a fixed position
    override fun e(obj: Any): Int = -2
}
