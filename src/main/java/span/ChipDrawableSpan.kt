package span

import android.text.style.ImageSpan
import com.google.android.material.chip.ChipDrawable

/** Draws a chip in place of the spanned characters of a text. */
class ChipDrawableSpan(chip: ChipDrawable) : ImageSpan(chip)
