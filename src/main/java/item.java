/**
 * Holds one shop item: a name and four whole numbers; the constructor takes inm before nin and
 * throws NumberFormatException on non-numeric text.
 */
class item{
	
	String name="";
	int nin=0;
	int inm=0;
	int buy=0;
	int sel=0;
	
	
	item(String name,String inm,String nin,String buy,String sel){
		this.name=name;
		this.nin=Integer.parseInt(nin);
		this.inm=Integer.parseInt(inm);
		this.buy=Integer.parseInt(buy);
		this.sel=Integer.parseInt(sel);
	    
		}
	
	public String name(){
		
		return name;
	
	}

	
	public int nin(){
		
		return nin;
	
	}
	
	public int inm(){
		
		return inm;
	
	}
	public int buy(){
		
		return buy;
	
	}
	
	public int sel(){
		
		return sel;
	
	}
	}
