package com.lannono.bswallpaper.fragment

import com.lannono.bswallpaper.activity.App

/** The Unlocked tab: lists the wallpapers unlocked with coins the way the Favourite tab lists favourites. */
class FragmentUnlocked : FragmentFavourite() {
    override val table get() = App.databaseUnlocked
}
