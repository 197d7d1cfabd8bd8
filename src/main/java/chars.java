/**
 * Holds one character's love count, which can be set, raised by one or read.
 */
class chars{
	
	int love=0;
	
	public chars(){
		
		}
	
	public void setLove(int lv){
		
		love=lv;
	
	}

	
	public void plove(){
		
		love++;
	
	}
	public int love(){
		
		return love;
	
	}
	
	}
