package com.lannono.bswallpaper.fragment

/** The Random tab: pages through the server's shuffled list the way the Popular tab does. */
class FragmentRandom : FragmentPopular() {
    override fun list(map: HashMap<String, String>) = viewModel.getRandom(map)
}
