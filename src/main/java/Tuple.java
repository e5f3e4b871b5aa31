/**
 * Mutable pair; myPoint keeps a point and its hit box in one.
 */
class Tuple<L,K>{
	L f;
	K s;
	public Tuple(L f, K s){
		this.f=f;
		this.s=s;
	}
}
