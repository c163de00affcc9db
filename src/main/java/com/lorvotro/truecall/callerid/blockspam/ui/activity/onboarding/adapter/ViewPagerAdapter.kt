/*
 * Builds the onboarding pager's pages from a list of OnboardModel. The pager reads the page count,
 * calls instantiateItem to inflate and attach a page, and later calls destroyItem to detach it.
 * The page's root view is also the key object the pager keeps, so isViewFromObject compares the
 * view with that key.
 */
package com.lorvotro.truecall.callerid.blockspam.ui.activity.onboarding.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.lorvotro.truecall.callerid.blockspam.databinding.ViewPagerOnboardBinding
import com.lorvotro.truecall.callerid.blockspam.ui.activity.onboarding.model.OnboardModel

/**
 * One view_pager_onboard page per model: its title, and its image looked up as a drawable name.
 */
class ViewPagerAdapter(private val listOnboard: ArrayList<OnboardModel>) : PagerAdapter() {

    override fun getCount(): Int = listOnboard.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // attachToRoot is false because the page is added to the container a few lines below, and
        // attaching it here as well would add it twice.
        val binding = ViewPagerOnboardBinding.inflate(LayoutInflater.from(container.context), container, false)
        val item = listOnboard[position]
        binding.txtTitleOnboard.text = item.title
        val context = container.context
        // The image is looked up by its resource name at runtime, so renaming a drawable breaks
        // the page without any compile error.
        binding.imgOnboard.setImageResource(
            context.resources.getIdentifier(item.image, "drawable", context.packageName)
        )
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
