package spay.sdk.ui

/** A section of the BNPL payment graph: its item is the drawable of that section. */
class SectionViewHolder(val binding: SectionGraphBinding) : ItemViewHolder(binding.root) {
    override fun bind(item: Any) = binding.section.setImageResource(item as Int)
}
