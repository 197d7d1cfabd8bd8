class item{
	
	String name="";
	int nin=0;
	int inm=0;
	int buy=0;
	int sel=0;
	
	
	item(String s,String i,String j,String k,String l){
		name=s;
		nin=Integer.parseInt(j);
		inm=Integer.parseInt(i);
		buy=Integer.parseInt(k);
		sel=Integer.parseInt(l);
	    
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
