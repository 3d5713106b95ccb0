package app.buycredits

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.PaymentValueTag
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.buycredits.BuyCreditsActivity

/** The credit packages of the info answer's calculator, one row each; a tap buys that package. */
class CreditValueAdapter(
    private val values: ArrayList<Any>,
    private val activity: BuyCreditsActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = LayoutInflater.from(parent.context).inflate(R.layout.item_credit_value, parent, false)
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val value = values[position] as PaymentValueTag
        (holder.itemView as TextView).text = value.valueLabel
        holder.itemView.setOnClickListener { activity.buy(value) }
    }

    override fun getItemCount(): Int = values.size
}
