package picpay

/** The PicPay request's data source that the screen hands to the component; the presenter only needs it set. */
class ResultInteractor
