// Stand-in for the product-analytics SDK's capture suppression kinds (not served).
package app.lifecycle2

enum class SuppressionType { ALL, TEXT_CHANGE }
