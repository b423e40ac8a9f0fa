// Stand-in for the image loader's event listener (the image loading library is not on the build).
package loader

interface EventListener
