/* Stand-in for the Solrivia rendering module's banner viewability tracker (not in the tree). */
package app.tracking

class BannerTracker
