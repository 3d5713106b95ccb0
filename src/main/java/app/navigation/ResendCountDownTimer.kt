/*
 * Counts down the resend wait on the FragmentController2 screen, redrawing its subtitle every
 * second as labels[0], the remaining count in bold, then labels[2]. The count lives in a shared
 * Ref.IntRef that onTick displays and then decrements, so the caller sets the start value and can
 * watch it fall. onFinish shows 0 and makes the send-again button clickable again.
 */
package app.navigation

import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import app.parking.AppUtils
import kotlin.jvm.internal.Ref

class ResendCountDownTimer(private val counter: Ref.IntRef, private val owner: FragmentController2, private val labels: List<String>, millisInFuture: Long) : CountDownTimer(millisInFuture, 1000)
{
    override fun onFinish()
    {
        owner.apply()
        {
            binding.subtitle.text = SpannableStringBuilder().append(labels[0])
                                                            .append("0", StyleSpan(Typeface.BOLD), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                                            .append(labels[2])
            binding.btSendAgain.isClickable = true
            binding.btSendAgain.isEnabled = true
            // The style is applied after the button is enabled, with false as the third argument.
            AppUtils.setButtonStyle(binding.btSendAgain.context, binding.btSendAgain, false)
        }
    }

    override fun onTick(millisUntilFinished: Long)
    {
        // At a count of 1, the second-to-last character of labels[2] is dropped: for "abc",
        // substring(0, 1) plus the last character gives "ac". In this branch labels[2] must be at
        // least two characters long, or substring throws.
        if (counter.element == 1)
        {
            owner.apply()
            {
                binding.subtitle.text = SpannableStringBuilder().append(labels[0])
                                                                .append(counter.element.toString(), StyleSpan(Typeface.BOLD), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                                                .append(labels[2].substring(0, labels[2].length - 2) + labels[2].last())
            }
        }
        else
        {
            owner.apply()
            {
                binding.subtitle.text = SpannableStringBuilder().append(labels[0])
                                                                .append(counter.element.toString(), StyleSpan(Typeface.BOLD), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                                                .append(labels[2])
            }
        }

        // The decrement comes after drawing, so a counter starting at 30 shows 30 on the first
        // tick and 29 on the next.
        counter.element -= 1
    }
}
